package com.renvenix.golo3.interfaces.im.group.model;

/**
 * Group friend notice as the server sends it: someone's request to join one of the user's car
 * groups (who, which group, the words sent), with groupId and the group's manager.
 */
public class GroupFriendNotice extends GroupFriendsEntity {

    private static final long serialVersionUID = 1L;

    private String groupId;
    private String manager;

    public GroupFriendNotice() {
    }

    /** The notice of a join request as the group list of requests gives it. */
    public GroupFriendNotice(GroupFriendsEntity request, String manager) {
        setUser_id(request.getUser_id());
        setSex(request.getSex());
        setRole(request.getRole());
        setNick_name(request.getNick_name());
        setFace_ver(request.getFace_ver());
        setReg_zone(request.getReg_zone());
        setFace_url(request.getFace_url());
        setGroup_id(request.getGroup_id());
        setGroup_url(request.getGroup_url());
        setGroup_name(request.getGroup_name());
        setCar_name(request.getCar_name());
        setCar_url(request.getCar_url());
        setContent(request.getContent());
        setCreate_time(request.getCreate_time());
        setIn_group(request.getIn_group());
        setType(request.getType());
        setIs_valid(request.getIs_valid());
        this.groupId = request.getGroup_id();
        this.manager = manager;
    }

    public String getGroupId() {
        return groupId != null ? groupId : getGroup_id();
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }
}
