// Stand-in for the app's API server (no such server can be had): repair requests and the replies to posts.
//   repair.operation (index from 1, size)  -> the caller's own repair requests (what repair.info_submit
//       stored, kind "repair"), newest first, one page, as {users:[the caller], posts:[{id, uid, type,
//       created (seconds), content, comments}]}, each post's comments being its replies (what submit.reply
//       stored with its post_id) as [{id, uid, to_uid, content, created (seconds)}] and their authors
//       among the users; nothing is stored
//   repair.detail (id) -> that request in the same shape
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
			JSONArray users = new JSONArray();
			users.add(s.users.user(owner));
			JSONArray posts = new JSONArray();
			for (JSONObject r : page(mine, c.get("index", "1"), c.get("size", "10"))) {
				posts.add(post(s, r, users));
			}
			JSONObject list = new JSONObject(true);
			list.put("users", users);
			list.put("posts", posts);
			return list;
		}
	};

	static final Handler DETAIL = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			for (JSONObject r : s.records.records("repair")) {
				if (r.getString("id").equals(c.get("id"))) {
					JSONArray users = new JSONArray();
					users.add(s.users.user(r.getString("user_id")));
					JSONArray posts = new JSONArray();
					posts.add(post(s, r, users));
					JSONObject detail = new JSONObject(true);
					detail.put("users", users);
					detail.put("posts", posts);
					return detail;
				}
			}
			throw new Refusal(404, "no repair with this id");
		}
	};

	static final Handler REPLY_LIST = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			JSONArray answer = new JSONArray();
			for (JSONObject r : page(replies(s, c.get("id")), c.get("page", "1"), c.get("size", "10"))) {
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

	/** a stored repair request as the list and the detail show it, its replies as comments; their authors join users */
	private static JSONObject post(StubServer s, JSONObject r, JSONArray users) {
		JSONObject post = new JSONObject(true);
		post.put("id", r.getString("id"));
		post.put("uid", r.getString("user_id"));
		post.put("type", r.containsKey("type") ? r.getString("type") : "1");
		post.put("created", String.valueOf(r.getLongValue("create_time") / 1000));
		post.put("content", r.getString("content"));
		JSONArray comments = new JSONArray();
		for (JSONObject reply : replies(s, r.getString("id"))) {
			JSONObject comment = new JSONObject(true);
			comment.put("id", reply.getString("id"));
			comment.put("uid", reply.getString("user_id"));
			comment.put("to_uid", reply.getString("to_uid"));
			comment.put("content", reply.getString("content"));
			comment.put("created", String.valueOf(reply.getLongValue("create_time") / 1000));
			comments.add(comment);
			users.add(s.users.user(reply.getString("user_id")));
		}
		post.put("comments", comments);
		return post;
	}

	/** the replies submit.reply stored to a post */
	private static List<JSONObject> replies(StubServer s, String postId) {
		List<JSONObject> replies = new ArrayList<JSONObject>();
		for (JSONObject r : s.records.records(Records.shape(com.renvenix.golo3.config.ApiPaths.SUBMIT_REPLY).kind)) {
			if (r.getString("post_id") != null && r.getString("post_id").equals(postId)) {
				replies.add(r);
			}
		}
		return replies;
	}

	private static List<JSONObject> page(List<JSONObject> all, String page, String size) {
		int n = Integer.parseInt(size);
		int from = Math.max(0, (Integer.parseInt(page) - 1) * n);
		return all.subList(Math.min(from, all.size()), Math.min(from + n, all.size()));
	}
}
