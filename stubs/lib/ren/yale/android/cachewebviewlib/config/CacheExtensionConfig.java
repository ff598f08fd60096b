// Stand-in for the cachewebviewlib library, which no registry serves: only the members this app calls.
package ren.yale.android.cachewebviewlib.config;

import java.util.HashSet;
import java.util.Set;

/**
 * The file extensions whose resources are cached: static files by default.
 */
public class CacheExtensionConfig {

    private final Set<String> extensions = new HashSet<>();

    public CacheExtensionConfig() {
        for (String extension : new String[]{"html", "htm", "js", "css", "png", "jpg", "jpeg", "gif", "webp", "svg", "ico", "ttf", "woff"}) {
            addExtension(extension);
        }
    }

    public CacheExtensionConfig addExtension(String extension) {
        extensions.add(extension.toLowerCase());
        return this;
    }

    public CacheExtensionConfig removeExtension(String extension) {
        extensions.remove(extension.toLowerCase());
        return this;
    }

    public boolean canCache(String extension) {
        return extensions.contains(extension.toLowerCase());
    }
}
