/*
 * Wraps one shared Gson to turn JSON strings into model lists and single models. The Gson is
 * created only inside getInstance, so every parse method relies on getInstance having run first.
 * When Gson throws, list parsers fall back to an empty list and single-object parsers to a
 * default-constructed object, printing the stack trace. parseComments also uses org.json to pull
 * out each comment's attachments separately.
 */
package com.cyvelix.model.json;

import com.zaldarix.protocol.Agent;
import com.zaldarix.protocol.Group;
import com.cyvelix.model.Article;
import com.cyvelix.model.Attachment;
import com.cyvelix.model.Comment;
import com.cyvelix.model.Contact;
import com.cyvelix.model.MessageStatus;
import com.cyvelix.model.NameValue;
import com.cyvelix.model.Post;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonDeserializer {
    /**
     * This is assigned only inside getInstance's locked block.
     */
    private static Gson gson;
    private static JsonDeserializer instance;

    /**
     * Uses double-checked locking: the first check skips the lock once the instance exists, and
     * the check inside the lock keeps two threads that both saw null from each building one.
     */
    public static JsonDeserializer getInstance() {
        if (instance == null) {
            synchronized (JsonDeserializer.class) {
                if (instance == null) {
                    instance = new JsonDeserializer();
                    gson = new Gson();
                }
            }
        }
        return instance;
    }

    /**
     * Returns Article items. parseArticles returns Article.
     */
    public List<Article> parseSections(String json) {
        List<Article> articles = new ArrayList<>();

        try {
            // The anonymous TypeToken subclass keeps the generic ArrayList<Article> type that
            // erasure would lose, so Gson builds Article elements rather than maps.
            Type type = new TypeToken<ArrayList<Article>>() {
            }.getType();
            // For a null or empty string, Gson returns null instead of throwing, so null is
            // returned then. The empty list survives only when an exception is thrown.
            articles = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return articles;
    }

    public List<Article> parseArticles(String json) {
        List<Article> articles = new ArrayList<>();

        try {
            Type type = new TypeToken<ArrayList<Article>>() {
            }.getType();
            articles = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return articles;
    }

    public List<NameValue> parseNameValues(String json) {
        List<NameValue> nameValues = new ArrayList<>();

        try {
            Type type = new TypeToken<ArrayList<NameValue>>() {
            }.getType();
            nameValues = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nameValues;
    }

    /**
     * Gson reads each comment from the object's text, then the "attachments" array is turned back
     * into text and parsed into it. A missing "attachments" key throws into the outer catch, which
     * drops that comment and every later one; a null array gives an empty list.
     */
    public List<Comment> parseComments(JSONArray jsonArray) {
        List<Comment> comments = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Comment comment = parseComment(object.toString());
                comment.setAttachments(parseAttachments(object.getJSONArray("attachments").toString()));
                comments.add(comment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return comments;
    }

    /**
     * Only JsonSyntaxException is caught here. Any other exception goes to the caller, and parseComments' catch
     * absorbs it.
     */
    public Comment parseComment(String json) {
        Comment comment;

        try {
            comment = gson.fromJson(json, Comment.class);
            // For a null or empty string, Gson returns null, and this call throws a
            // NullPointerException.
            comment.setStatus(MessageStatus.SUCCESS);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // A malformed string yields a blank Comment whose status was never set to SUCCESS.
            comment = new Comment();
        }

        return comment;
    }

    public Article parseArticle(String json) {
        Article article;

        try {
            article = gson.fromJson(json, Article.class);
        } catch (Exception e) {
            e.printStackTrace();
            article = new Article();
        }

        return article;
    }

    public List<Attachment> parseAttachments(String json) {
        List<Attachment> attachments = new ArrayList<>();

        try {
            Type type = new TypeToken<ArrayList<Attachment>>() {
            }.getType();
            attachments = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return attachments;
    }

    /**
     * Reads the whole string as a Contact. A parse failure returns an empty Contact rather than
     * null.
     */
    public Contact parseSearchResult(String json) {
        Contact contact;

        try {
            contact = gson.fromJson(json, Contact.class);
        } catch (Exception e) {
            e.printStackTrace();
            contact = new Contact();
        }

        return contact;
    }

    public Group parseGroup(String json) {
        Group group;

        try {
            group = gson.fromJson(json, Group.class);
        } catch (Exception e) {
            e.printStackTrace();
            group = new Group();
        }

        return group;
    }

    public Agent parseAgent(String json) {
        Agent agent;

        try {
            agent = gson.fromJson(json, Agent.class);
        } catch (Exception e) {
            e.printStackTrace();
            agent = new Agent();
        }

        return agent;
    }

    public Post parseProfile(String json) {
        Post responseProfile;

        try {
            responseProfile = gson.fromJson(json, Post.class);
        } catch (Exception e) {
            e.printStackTrace();
            responseProfile = new Post();
        }

        return responseProfile;
    }
}
