// Stand-in for NeoForge's ModConfigSpec: only what the gnomes mod uses.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    public List<ConfigValue<?>> getValues() { return values; }

    /**
     * NeoForge loads config files through its own config tracking, not through a method on the
     * spec like this one.
     */
    public void load(Path file) {
        try {
            boolean rewrite = Files.notExists(file);
            Path parent = file.toAbsolutePath().getParent();
            if (parent != null) Files.createDirectories(parent);
            try (CommentedFileConfig cfg = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
                if (!rewrite) cfg.load();
                for (ConfigValue<?> v : values) rewrite |= !v.read(cfg.get(v.path));
                if (!rewrite) return;
                for (ConfigValue<?> v : values) {
                    cfg.set(v.path, v.get());
                    cfg.setComment(v.path, v.fileComment());
                }
                sectionComments.forEach(cfg::setComment);
                cfg.save();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String[] comment = new String[0];
        private String translation;
        private boolean sectionFresh;

        public Builder push(String name) { path.add(name); sectionFresh = true; return this; }
        public Builder pop() { path.remove(path.size() - 1); sectionFresh = false; return this; }
        public Builder translation(String key) { translation = key; return this; }

        public Builder comment(String... lines) {
            if (sectionFresh && comment.length > 0) sectionComments.put(List.copyOf(path), String.join("\n", comment));
            comment = lines;
            return this;
        }

        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(this, name, def)); }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(this, name, def, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = new String[0];
            translation = null;
            sectionFresh = false;
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values), new LinkedHashMap<>(sectionComments)); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T def;
        private final String[] comment;
        private final String translation;
        private T value;

        ConfigValue(Builder b, String name, T def) {
            List<String> p = new ArrayList<>(b.path);
            p.add(name);
            this.path = List.copyOf(p);
            this.def = def;
            this.comment = b.comment;
            this.translation = b.translation;
            this.value = def;
        }

        /**
         * Before any load this returns the default; NeoForge throws an IllegalStateException when
         * a value is read before its config is loaded.
         */
        @Override public T get() { return value; }
        /**
         * Only the value held in memory changes; NeoForge's set writes the value into the loaded
         * config.
         */
        public void set(T value) { this.value = value; }
        public T getDefault() { return def; }
        public List<String> getPath() { return path; }
        public String getTranslationKey() { return translation; }

        boolean accepts(Object raw) { return def.getClass().isInstance(raw); }
        String range() { return null; }

        @SuppressWarnings("unchecked")
        boolean read(Object raw) {
            boolean ok = accepts(raw);
            value = ok ? (T) raw : def;
            return ok;
        }

        String fileComment() {
            List<String> lines = new ArrayList<>(List.of(comment));
            if (range() != null) lines.add(range());
            lines.add("Default: " + def);
            return String.join("\n", lines);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder b, String name, boolean def) { super(b, name, def); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(Builder b, String name, int def, int min, int max) {
            super(b, name, def);
            this.min = min;
            this.max = max;
        }

        @Override boolean accepts(Object raw) { return raw instanceof Integer i && i >= min && i <= max; }
        @Override String range() { return "Range: " + min + " ~ " + max; }
    }
}
