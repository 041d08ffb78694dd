// Stand-in for Minecraft's I18n (class_1074): en_us translations merged from every assets/<namespace>/lang on the classpath.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class class_1074 {
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static Map<String, String> translations;

    private class_1074() {
    }

    /** Translates key (the key itself when missing) and fills %s, %1$s and %% from args. */
    public static String method_4662(String key, Object... args) {
        String pattern = translations().getOrDefault(key, key);
        Matcher matcher = ARGUMENT.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement = matcher.group();
            if (matcher.group(2).equals("%")) {
                replacement = "%";
            } else {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                if (index >= 0 && index < args.length) {
                    Object arg = args[index];
                    replacement = arg instanceof class_2561 text ? text.getString() : String.valueOf(arg);
                }
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            translations = new HashMap<>();
            try {
                for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
                    if (!entry.isEmpty()) loadFrom(Path.of(entry));
                }
                Enumeration<URL> roots = class_1074.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    if (root.getProtocol().equals("jar")) {
                        loadFrom(Path.of(((JarURLConnection) root.openConnection()).getJarFileURL().toURI()));
                    } else if (root.getProtocol().equals("file")) {
                        loadFrom(Path.of(root.toURI()).getParent());
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Failed to load translations", e);
            }
        }
        return translations;
    }

    /** Loads every assets/<namespace>/lang/en_us.json under a classpath directory or inside a jar. */
    private static void loadFrom(Path entry) throws IOException {
        if (Files.isDirectory(entry)) {
            Path assets = entry.resolve("assets");
            if (!Files.isDirectory(assets)) return;
            try (var namespaces = Files.list(assets)) {
                for (Path namespace : (Iterable<Path>) namespaces::iterator) {
                    Path file = namespace.resolve("lang/en_us.json");
                    if (Files.isRegularFile(file)) {
                        try (InputStream in = Files.newInputStream(file)) {
                            load(in);
                        }
                    }
                }
            }
        } else if (Files.isRegularFile(entry) && entry.toString().endsWith(".jar")) {
            try (JarFile jar = new JarFile(entry.toFile())) {
                for (JarEntry file : (Iterable<JarEntry>) jar.stream()::iterator) {
                    if (LANG_FILE.matcher(file.getName()).matches()) {
                        try (InputStream in = jar.getInputStream(file)) {
                            load(in);
                        }
                    }
                }
            }
        }
    }

    private static void load(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                translations.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }
}
