// Stand-in backend, life content: the Life tab's channels (merged into Content's channels), article details with
// their view, like and comment counts, comments, replies and their likes, votes, and the events a user signed up for.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Content.hosted;
import static stubserver.Content.number;
import static stubserver.StandInServer.err;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.page;

public class Life {

    /** Live counts of a piece of content: views, likes (a like per userNo) and comments. */
    static class Counts {
        int views;
        int ups;
        final Set<String> likers = ConcurrentHashMap.newKeySet();
    }

    static class Comment {
        long id;
        long contentId;
        long userId;
        String userName;
        String userImg;
        String content;
        long createTime;
        int ups;
        final Set<String> likers = ConcurrentHashMap.newKeySet();
        final List<Reply> replies = new ArrayList<>();
    }

    static class Reply {
        long id;
        long userId;
        String userName;
        String userImg;
        String content;
        String replyUserName;
        long createTime;
        int ups;
        final Set<String> likers = ConcurrentHashMap.newKeySet();
    }

    static class Vote {
        long id;
        String name;
        long voteId;
        Long endDate;
        final Map<Long, String> options = new LinkedHashMap<>();
        final Map<Long, Integer> tickets = new ConcurrentHashMap<>();
        /** user id → the option chosen. */
        final Map<String, Long> voters = new ConcurrentHashMap<>();
    }

    private final JsonObject seed;
    private final Accounts accounts;
    private final JsonObject articles;
    private final Map<Long, Counts> counts = new ConcurrentHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<Long, Vote> votes = new LinkedHashMap<>();
    /** mobile → activity ids signed up for, with the month of signing up. */
    private final Map<String, Map<String, String>> applys = new ConcurrentHashMap<>();
    private long nextId = 80001;

    public Life(StandInServer server, JsonObject seed, Accounts accounts) {
        this.seed = seed;
        this.accounts = accounts;
        JsonObject life = seed.getAsJsonObject("life");
        for (Map.Entry<String, JsonElement> c : life.getAsJsonObject("channels").entrySet()) {
            seed.getAsJsonObject("channels").add(c.getKey(), c.getValue());
        }
        articles = life.getAsJsonObject("articles");
        for (JsonElement e : life.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject plain = o.deepCopy();
            plain.remove("replies");
            Comment c = StandInServer.GSON.fromJson(plain, Comment.class);
            for (JsonElement r : o.getAsJsonArray("replies")) {
                Reply reply = StandInServer.GSON.fromJson(r, Reply.class);
                reply.replyUserName = c.userName;
                c.replies.add(reply);
            }
            comments.add(c);
        }
        for (JsonElement e : life.getAsJsonArray("votes")) {
            JsonObject o = e.getAsJsonObject();
            Vote v = new Vote();
            v.id = o.get("id").getAsLong();
            v.name = o.get("name").getAsString();
            v.voteId = o.get("voteId").getAsLong();
            v.endDate = o.has("endDate") ? o.get("endDate").getAsLong() : null;
            for (JsonElement opt : o.getAsJsonArray("options")) {
                long id = opt.getAsJsonObject().get("id").getAsLong();
                v.options.put(id, opt.getAsJsonObject().get("name").getAsString());
                v.tickets.put(id, opt.getAsJsonObject().get("tickets").getAsInt());
            }
            votes.put(v.id, v);
        }
        for (JsonElement e : life.getAsJsonArray("applys")) {
            JsonObject a = e.getAsJsonObject();
            applys.computeIfAbsent(a.get("mobile").getAsString(), k -> new LinkedHashMap<>())
                    .put(a.get("activityId").getAsString(), a.get("applyYearMonth").getAsString());
        }
        StandInServer.Route single = server.routeAt("/api/cont/single.api");
        server.route("/api/cont/single.api", req -> withCounts(single.answer(req)))
                .route("/api/cont/detail.api", this::detail)
                .route("/api/comment/addViews.api", this::addViews)
                .route("/api/comment/addUps.api", this::addUps)
                .route("/api/comment/queryComments.api", this::queryComments)
                .route("/api/comment/addComment.api", accounts.user(this::addComment))
                .route("/api/comment/addCommentUps.api", req -> like(findComment(req.get("commentId")), req))
                .route("/api/comment/queryCommentReply.api", this::queryReplies)
                .route("/api/comment/addCommentReply.api", accounts.user(this::addReply))
                .route("/api/comment/addCommentReplyUps.api", req -> like(findReply(req.get("replyId")), req))
                // The app sends this when the user confirms deleting one of their replies (AllReplyActivity).
                .route("/api/comment/deleteCommentReply.api", accounts.user(this::deleteReply))
                .route("/crm/pubReq/wxActivities/vote/getVoteActivityList", this::voteList)
                .route("/crm/pubReq/wxActivities/vote/addVoteApplay", accounts.user(this::addVote))
                .route("/crm/preview/activities/activityInfo/queryMyActivityApplys", accounts.user(this::myApplys));
    }

    /** The name a user's comments show: the nickname, else the phone number with its middle hidden. */
    private static String name(Accounts.User u) {
        return u.alias != null ? u.alias : u.mobile.substring(0, 3) + "****" + u.mobile.substring(7);
    }

    /** The signed-in user of the request, or null (for routes that guests may call too). */
    private Accounts.User optionalUser(StandInServer.Req req) {
        Accounts.User[] found = {null};
        accounts.user((r, u) -> found[0] = u).answer(req);
        return found[0];
    }

    /** The seeded channel item of this content id (an article first), or null. */
    private JsonObject item(long id) {
        JsonObject any = null;
        for (Map.Entry<String, JsonElement> c : seed.getAsJsonObject("channels").entrySet()) {
            for (JsonElement e : c.getValue().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsLong() != id) continue;
                if ("article".equals(o.get("type").getAsString())) return o;
                if (any == null) any = o;
            }
        }
        return any;
    }

    private JsonObject itemByActivity(String activityId) {
        for (Map.Entry<String, JsonElement> c : seed.getAsJsonObject("channels").entrySet()) {
            for (JsonElement e : c.getValue().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("activityId") && o.get("activityId").getAsString().equals(activityId)) return o;
            }
        }
        return null;
    }

    private Counts counts(JsonObject item) {
        return counts.computeIfAbsent(item.get("id").getAsLong(), id -> {
            Counts c = new Counts();
            c.views = item.has("views") ? item.get("views").getAsInt() : 0;
            c.ups = item.has("ups") ? item.get("ups").getAsInt() : 0;
            return c;
        });
    }

    private int commentCount(long contentId) {
        synchronized (comments) {
            return (int) comments.stream().filter(c -> c.contentId == contentId).count();
        }
    }

    /** An item as answered, with its live counts (and whether this userNo liked it); an article links to its page on this server. */
    private JsonObject shown(StandInServer.Req req, JsonObject item, String userNo) {
        JsonObject o = hosted(req, item).getAsJsonObject();
        Counts c = counts(item);
        long id = item.get("id").getAsLong();
        o.addProperty("views", c.views);
        o.addProperty("ups", c.ups);
        o.addProperty("comments", Math.max(commentCount(id), item.has("comments") ? item.get("comments").getAsInt() : 0));
        o.addProperty("upped", userNo != null && c.likers.contains(userNo));
        if (articles.has(String.valueOf(id))) o.addProperty("txt", articles.get(String.valueOf(id)).getAsString());
        if (!o.has("url")) o.addProperty("url", "http://" + req.headers.get("host") + "/pages/article/" + id);
        return o;
    }

    @SuppressWarnings("unchecked")
    private Object withCounts(Object answer) {
        Map<String, Object> m = (Map<String, Object>) answer;
        Object rows = m.get("rows");
        if (rows instanceof List) {
            for (Object r : (List<Object>) rows) {
                JsonObject o = (JsonObject) r;
                if (!"article".equals(o.get("type").getAsString())) continue;
                Counts c = counts(item(o.get("id").getAsLong()));
                o.addProperty("views", c.views);
                o.addProperty("ups", c.ups);
                o.addProperty("comments", Math.max(commentCount(o.get("id").getAsLong()), o.has("comments") ? o.get("comments").getAsInt() : 0));
            }
        }
        return m;
    }

    private Object detail(StandInServer.Req req) {
        JsonObject item = req.get("activityId") != null ? itemByActivity(req.get("activityId")) : item(number(req.get("id"), -1));
        if (item == null) return err("0000", "内容不存在或已下架");
        Accounts.User u = optionalUser(req);
        return ok(shown(req, item, u == null ? null : u.userId));
    }

    private Object addViews(StandInServer.Req req) {
        JsonObject item = item(number(req.get("contentId"), -1));
        if (item == null) return err("0000", "内容不存在或已下架");
        synchronized (this) {
            counts(item).views++;
        }
        return ok(null);
    }

    private Object addUps(StandInServer.Req req) {
        JsonObject item = item(number(req.get("contentId"), -1));
        if (item == null) return err("0000", "内容不存在或已下架");
        Counts c = counts(item);
        if (!c.likers.add(String.valueOf(req.get("userNo")))) return err("0000", "您已经点过赞了");
        synchronized (this) {
            c.ups++;
        }
        return ok(null);
    }

    private Map<String, Object> comment(Comment c, String userNo) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("contentId", c.contentId);
        m.put("userName", c.userName);
        m.put("userImg", c.userImg);
        m.put("content", c.content);
        m.put("createTime", c.createTime);
        m.put("ups", c.ups);
        m.put("upped", userNo != null && c.likers.contains(userNo));
        List<Map<String, Object>> first = new ArrayList<>();
        synchronized (comments) {
            for (Reply r : c.replies.subList(0, Math.min(2, c.replies.size()))) first.add(reply(r, userNo));
            m.put("replyTotal", c.replies.size());
        }
        m.put("replyList", first);
        return m;
    }

    private static Map<String, Object> reply(Reply r, String userNo) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.id);
        m.put("userId", r.userId);
        m.put("userName", r.userName);
        m.put("userImg", r.userImg);
        m.put("content", r.content);
        m.put("replyUserName", r.replyUserName);
        m.put("createTime", r.createTime);
        m.put("ups", r.ups);
        m.put("upped", userNo != null && r.likers.contains(userNo));
        return m;
    }

    private static <T> Object pageOf(StandInServer.Req req, List<T> all) {
        int size = number(req.get("pageSize") != null ? req.get("pageSize") : req.get("pagesize"), 10);
        int from = Math.min(all.size(), Math.max(0, (number(req.get("page"), 1) - 1) * size));
        return page(all.subList(from, Math.min(all.size(), from + size)), all.size());
    }

    /** The comments of a content, newest first; without a contentId, the comments written by userNo. */
    private Object queryComments(StandInServer.Req req) {
        String userNo = req.get("userNo");
        String contentId = req.get("contentId");
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (comments) {
            for (int i = comments.size() - 1; i >= 0; i--) {
                Comment c = comments.get(i);
                boolean mine = contentId == null && String.valueOf(c.userId).equals(userNo);
                if (mine || (contentId != null && c.contentId == number(contentId, -1))) rows.add(comment(c, userNo));
            }
        }
        return pageOf(req, rows);
    }

    private Object addComment(StandInServer.Req req, Accounts.User u) {
        String content = req.get("content");
        if (content == null || content.trim().isEmpty()) return err("0000", "评论内容不能为空");
        JsonObject item = item(number(req.get("contentId"), -1));
        if (item == null) return err("0000", "内容不存在或已下架");
        Comment c = new Comment();
        c.contentId = item.get("id").getAsLong();
        c.userId = Long.parseLong(u.id);
        c.userName = name(u);
        c.userImg = u.image;
        c.content = content.trim();
        c.createTime = System.currentTimeMillis();
        synchronized (comments) {
            c.id = nextId++;
            comments.add(c);
        }
        return ok(comment(c, u.userId));
    }

    private Comment findComment(String id) {
        synchronized (comments) {
            for (Comment c : comments) if (String.valueOf(c.id).equals(id)) return c;
        }
        return null;
    }

    private Reply findReply(String id) {
        synchronized (comments) {
            for (Comment c : comments) for (Reply r : c.replies) if (String.valueOf(r.id).equals(id)) return r;
        }
        return null;
    }

    /** A like on a comment or a reply, once per userNo. */
    private synchronized Object like(Object target, StandInServer.Req req) {
        if (target == null) return err("0000", "评论不存在");
        String userNo = String.valueOf(req.get("userNo"));
        boolean added = target instanceof Comment ? ((Comment) target).likers.add(userNo) : ((Reply) target).likers.add(userNo);
        if (!added) return err("0000", "您已经点赞过了");
        if (target instanceof Comment) ((Comment) target).ups++;
        else ((Reply) target).ups++;
        return ok(null);
    }

    private Object queryReplies(StandInServer.Req req) {
        Comment c = findComment(req.get("commentId"));
        if (c == null) return err("0000", "评论不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (comments) {
            for (Reply r : c.replies) rows.add(reply(r, req.get("userNo")));
        }
        return pageOf(req, rows);
    }

    /** A reply to a comment (commentId), or to one of its replies (replyId as well). */
    private Object addReply(StandInServer.Req req, Accounts.User u) {
        String content = req.get("content");
        if (content == null || content.trim().isEmpty()) return err("0000", "回复内容不能为空");
        Comment c = findComment(req.get("commentId"));
        if (c == null) return err("0000", "评论不存在");
        Reply to = req.get("replyId") == null ? null : findReply(req.get("replyId"));
        Reply r = new Reply();
        r.userId = Long.parseLong(u.id);
        r.userName = name(u);
        r.userImg = u.image;
        r.content = content.trim();
        r.replyUserName = to != null ? to.userName : c.userName;
        r.createTime = System.currentTimeMillis();
        synchronized (comments) {
            r.id = nextId++;
            c.replies.add(r);
        }
        return ok(reply(r, u.userId));
    }

    /** Deletes reply "id"; only its writer may. */
    private Object deleteReply(StandInServer.Req req, Accounts.User u) {
        synchronized (comments) {
            for (Comment c : comments) {
                for (Reply r : c.replies) {
                    if (!String.valueOf(r.id).equals(req.get("id"))) continue;
                    if (!String.valueOf(r.userId).equals(u.id)) return err("0000", "只能删除自己的回复");
                    c.replies.remove(r);
                    return ok(null);
                }
            }
        }
        return err("0000", "回复不存在");
    }

    private Map<String, Object> vote(Vote v, Accounts.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("name", v.name);
        m.put("endDate", v.endDate);
        int total = v.tickets.values().stream().mapToInt(Integer::intValue).sum();
        Long mine = u == null ? null : v.voters.get(u.id);
        List<Map<String, Object>> options = new ArrayList<>();
        for (Map.Entry<Long, String> o : v.options.entrySet()) {
            Map<String, Object> option = new LinkedHashMap<>();
            int tickets = v.tickets.get(o.getKey());
            option.put("id", o.getKey());
            option.put("voteId", v.voteId);
            option.put("name", o.getValue());
            option.put("ticketNum", tickets);
            option.put("ratio", total == 0 ? 0 : Math.round(tickets * 100f / total));
            option.put("isSelected", o.getKey().equals(mine));
            options.add(option);
        }
        m.put("voteOptions", options);
        return m;
    }

    /** The vote activities asked for, in the order asked, as the signed-in user (if any) sees them. */
    private Object voteList(StandInServer.Req req) {
        Accounts.User u = optionalUser(req);
        List<Map<String, Object>> list = new ArrayList<>();
        JsonElement ids = req.params.get("activityIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                Vote v = votes.get((long) number(id.getAsString(), -1));
                if (v != null) list.add(vote(v, u));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentDate", System.currentTimeMillis());
        data.put("activityList", list);
        return ok(data);
    }

    private synchronized Object addVote(StandInServer.Req req, Accounts.User u) {
        Vote v = votes.get((long) number(req.get("activityId"), -1));
        if (v == null) return err("0000", "投票活动不存在");
        if (v.endDate != null && System.currentTimeMillis() > v.endDate) return err("0000", "投票已结束");
        JsonElement configure = req.params.get("activityConfigureVote");
        long optionId = -1;
        if (configure != null && configure.isJsonObject() && configure.getAsJsonObject().has("selectedVoteOptions")) {
            for (JsonElement o : configure.getAsJsonObject().getAsJsonArray("selectedVoteOptions")) {
                optionId = o.getAsJsonObject().get("id").getAsLong();
            }
        }
        if (!v.options.containsKey(optionId)) return err("0000", "请选择投票选项");
        Long earlier = v.voters.put(u.id, optionId);
        if (earlier != null) v.tickets.merge(earlier, -1, Integer::sum);
        v.tickets.merge(optionId, 1, Integer::sum);
        return ok(null);
    }

    /** The events the user signed up for, newest first, as the app's MyRegisterEntity. */
    private Object myApplys(StandInServer.Req req, Accounts.User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map.Entry<String, String>> mine = new ArrayList<>(applys.getOrDefault(u.mobile, new LinkedHashMap<>()).entrySet());
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject event = itemByActivity(mine.get(i).getKey());
            if (event == null) continue;
            JsonObject shown = hosted(req, event).getAsJsonObject();
            boolean open = !event.has("activityEndDate")
                    || event.get("activityEndDate").getAsString().compareTo(java.time.LocalDateTime.now().toString().replace('T', ' ')) > 0;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("theme", event.get("title").getAsString());
            row.put("imgUrl", shown.get("typeImg").getAsString());
            row.put("address", event.has("address") ? event.get("address").getAsString() : "");
            row.put("applyYearMonth", mine.get(i).getValue());
            row.put("activityStatus", open ? "1" : "2");
            row.put("activityUrl", event.get("activityUrl").getAsString());
            rows.add(row);
        }
        return pageOf(req, rows);
    }
}
