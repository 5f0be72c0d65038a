// Stand-in for the Umeng push agent (a push service that can't be had here): it keeps the tags
// and alias the app registers and receives no pushes.
package com.umeng.message;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushAgent {
    private static PushAgent instance;
    private final TagManager tagManager = new TagManager();
    private String alias;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public boolean addAlias(String alias, String type) {
        this.alias = type + ":" + alias;
        return true;
    }

    public static class TagManager {
        private final Set<String> tags = new LinkedHashSet<String>();

        public synchronized Set<String> add(String... newTags) {
            for (String tag : newTags) {
                tags.add(tag);
            }
            return tags;
        }
    }
}
