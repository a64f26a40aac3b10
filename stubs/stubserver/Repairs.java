// Stand-in for the app's API server (no such server can be had): repair requests and the replies to posts.
//   repair.operation (index from 1, size)  -> the caller's own repair requests (what repair.info_submit
//       stored, kind "repair"), newest first, one page, as {users:[the caller], posts:[{id, uid, type,
//       created (seconds), content}]}; nothing is stored
//   report.get_reply_list (id, page from 1, size) -> the replies that submit.reply stored with post_id id,
//       one page, as [{id, uid, content, created (seconds), userInfo: the replier}]
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class Repairs {
	private Repairs() {
	}

	static final Handler OPERATION = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject r : s.records.records("repair")) {
				if (owner.equals(r.getString("user_id"))) {
					mine.add(r);
				}
			}
			Collections.reverse(mine);
			JSONArray posts = new JSONArray();
			for (JSONObject r : page(mine, c.get("index", "1"), c.get("size", "10"))) {
				JSONObject post = new JSONObject(true);
				post.put("id", r.getString("id"));
				post.put("uid", owner);
				post.put("type", r.containsKey("type") ? r.getString("type") : "1");
				post.put("created", String.valueOf(r.getLongValue("create_time") / 1000));
				post.put("content", r.getString("content"));
				posts.add(post);
			}
			JSONArray users = new JSONArray();
			users.add(s.users.user(owner));
			JSONObject list = new JSONObject(true);
			list.put("users", users);
			list.put("posts", posts);
			return list;
		}
	};

	static final Handler REPLY_LIST = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			List<JSONObject> replies = new ArrayList<JSONObject>();
			for (JSONObject r : s.records.records(Records.shape(com.renvenix.golo3.config.ApiPaths.SUBMIT_REPLY).kind)) {
				if (r.getString("post_id") != null && r.getString("post_id").equals(c.get("id"))) {
					replies.add(r);
				}
			}
			JSONArray answer = new JSONArray();
			for (JSONObject r : page(replies, c.get("page", "1"), c.get("size", "10"))) {
				JSONObject reply = new JSONObject(true);
				reply.put("id", r.getString("id"));
				reply.put("uid", r.getString("user_id"));
				reply.put("content", r.getString("content"));
				reply.put("created", r.getLongValue("create_time") / 1000);
				reply.put("userInfo", s.users.user(r.getString("user_id")));
				answer.add(reply);
			}
			return answer;
		}
	};

	private static List<JSONObject> page(List<JSONObject> all, String page, String size) {
		int n = Integer.parseInt(size);
		int from = Math.max(0, (Integer.parseInt(page) - 1) * n);
		return all.subList(Math.min(from, all.size()), Math.min(from + n, all.size()));
	}
}
