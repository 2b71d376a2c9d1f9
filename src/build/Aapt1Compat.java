/*
 * Prepares a directory of Android library archives for linking with aapt v1. main unpacks each
 * .aar with unzip, then lists the XML files one level inside each qualifier directory under the
 * unpacked res folders, deleting directories whose version qualifier is above the limit. It then
 * makes two passes over those files: the first collects macro definitions from values directories
 * into one shared map, and the second rewrites each file and expands references from that map.
 * Every definition is therefore known before any reference is replaced. deleteTree serves both the
 * fresh re-unpack and the dropping of directories.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build helper, run with the JDK's single-file launcher (no compilation step, no dependencies):
 *
 *   java src/build/Aapt1Compat.java DIR [MAX_API]
 *
 * 1. unzips every DIR/NAME.aar into DIR/NAME/ (AndroidManifest.xml, classes.jar, libs/*.jar, res/**);
 *    Maven's dependency plugin cannot unpack .aar files ("No such archiver: 'aar'").
 * 2. rewrites the AAR resources, which are written for aapt2 and recent platforms, so that
 *    aapt v1 linking against framework-res.apk of API MAX_API (default 29) accepts them:
 *    - {@code <id name="x"/>}                       -> {@code <item type="id" name="x"/>}
 *    - {@code <attr name="android:x" format=".."/>} -> {@code <attr name="android:x"/>} (no re-definition of framework attrs)
 *    - {@code <dimen name="x">30%</dimen>}           -> {@code <item name="x" type="dimen" format="fraction">30%</item>}
 *    - {@code "@id/x"} in layouts etc.              -> {@code "@+id/x"} (aapt v1 has no forward references)
 *    - {@code <macro>} definitions (material >= 1.8) are expanded into their {@code @macro/x} references
 *    - {@code <attr name="android:lStar"/>} (API 31; androidx.core >= 1.7) is dropped from declare-styleables
 *    - resource directories qualified -vNN with NN > MAX_API are deleted (they use framework resources aapt can't see)
 */
public class Aapt1Compat {
    /**
     * Matches only a self-closing id tag whose sole attribute is name; an id with other attributes
     * or with a body is left unchanged.
     */
    private static final Pattern ID = Pattern.compile("<id name=\"([^\"]*)\"\\s*/>");
    /**
     * The two attribute orders need separate patterns, and only android:-prefixed names match.
     * Because the match stops after the second attribute, the rest of the tag survives the
     * replacement.
     */
    private static final Pattern ATTR_FORMAT_FIRST = Pattern.compile("<attr format=\"[^\"]*\" name=\"(android:[^\"]*)\"");
    private static final Pattern ATTR_FORMAT_LAST = Pattern.compile("<attr name=\"(android:[^\"]*)\" format=\"[^\"]*\"");
    /**
     * The value must be a plain number followed by % or %p, such as 30% or -50%p; any other dimen
     * value is left alone.
     */
    private static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen name=\"([^\"]*)\">([-0-9.]+%p?)</dimen>");
    private static final Pattern LSTAR = Pattern.compile("<attr name=\"android:lStar\"\\s*/>");
    /**
     * The lazy body with DOTALL lets a multi-line definition end at its own closing tag. Trailing
     * whitespace is consumed, so removing the definition leaves no gap.
     */
    private static final Pattern MACRO_DEF = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>\\s*", Pattern.DOTALL);
    /**
     * A reference name may hold letters, digits, underscore and dot; the match ends at any other
     * character, such as a quote or <.
     */
    private static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Only a numeric suffix at the very end of the directory name counts: values-night-v31 gives
     * 31, but drawable-v21-land does not match.
     */
    private static final Pattern VERSION_QUALIFIER = Pattern.compile(".*-v(\\d+)$");

    /**
     * args[0] is required: without it the run throws ArrayIndexOutOfBoundsException, and a
     * non-numeric MAX_API throws NumberFormatException.
     */
    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args[0]);
        int maxApi = args.length > 1 ? Integer.parseInt(args[1]) : 29;
        // A missing directory is not an error; the tool exits without output.
        if (!Files.isDirectory(dir)) return;
        List<Path> aars;
        try (Stream<Path> s = Files.list(dir)) {
            // The list is sorted, so unpacking and the later passes run in the same order whatever
            // order the file system lists entries in.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString();
            // Strips the four-character .aar suffix, so foo.aar unpacks into foo/.
            unzip(aar, dir.resolve(name.substring(0, name.length() - 4)));
        }
        List<Path> resDirs;
        try (Stream<Path> s = Files.list(dir)) {
            // Looks for res under every entry of dir, including folders this run did not create;
            // paths that are not directories are filtered out.
            resDirs = s.map(p -> p.resolve("res")).filter(Files::isDirectory).sorted().collect(Collectors.toList());
        }
        int dropped = 0, changed = 0;
        Map<String, String> macros = new HashMap<>();
        List<Path> xmlFiles = new ArrayList<>();
        for (Path res : resDirs) {
            try (Stream<Path> s = Files.list(res)) {
                for (Path q : s.sorted().collect(Collectors.toList())) {
                    Matcher m = VERSION_QUALIFIER.matcher(q.getFileName().toString());
                    // With the default 29, layout-v31 is deleted and values-v29 stays; dropped
                    // counts directories, not files.
                    if (m.matches() && Integer.parseInt(m.group(1)) > maxApi) {
                        deleteTree(q);
                        dropped++;
                        continue;
                    }
                    // Only files directly inside the qualifier directory are collected; nested
                    // directories are not walked.
                    try (Stream<Path> f = Files.list(q)) {
                        f.filter(p -> p.toString().endsWith(".xml")).forEach(xmlFiles::add);
                    }
                }
            }
        }
        // First pass: definitions from all values files of all libraries go into one map before
        // any rewrite, so a reference in one library can use a definition from another. A later
        // definition with the same name overwrites an earlier one.
        for (Path f : xmlFiles) {
            if (isValues(f)) {
                Matcher m = MACRO_DEF.matcher(read(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path f : xmlFiles) {
            String s = read(f), t = s;
            if (isValues(f)) {
                // Macro definitions are stripped in this branch, but the expansion below runs on
                // the result, so references in the remaining content are still replaced.
                t = ID.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
                t = ATTR_FORMAT_FIRST.matcher(t).replaceAll("<attr name=\"$1\"");
                t = ATTR_FORMAT_LAST.matcher(t).replaceAll("<attr name=\"$1\"");
                t = FRACTION_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                t = LSTAR.matcher(t).replaceAll("");
                t = MACRO_DEF.matcher(t).replaceAll("");
            } else {
                // In non-values files only, each quoted @id/ reference becomes a declaring one;
                // for example "@id/title" becomes "@+id/title".
                t = t.replace("\"@id/", "\"@+id/");
            }
            // Expansion runs on every file. An undefined reference or nesting deeper than ten
            // levels throws and ends the run, and files written before that point stay rewritten.
            t = expandMacros(t, macros, 0);
            // Only files whose text changed are written back, so changed counts real edits.
            if (!t.equals(s)) {
                Files.write(f, t.getBytes(StandardCharsets.UTF_8));
                changed++;
            }
        }
        // macros.size() counts distinct macros defined, not references replaced.
        System.out.println("Aapt1Compat: " + aars.size() + " AARs unpacked in " + dir + "; " + changed + " resource files rewritten, "
                + macros.size() + " macros expanded, " + dropped + " -vNN (NN>" + maxApi + ") resource dirs dropped");
    }

    /**
     * Decides by the parent directory's name, so values-night and values-v21 count as values files
     * too.
     */
    private static boolean isValues(Path f) {
        return f.getParent().getFileName().toString().startsWith("values");
    }

    private static String read(Path f) throws IOException {
        return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    }

    private static String expandMacros(String s, Map<String, String> macros, int depth) {
        if (depth > 10) throw new IllegalStateException("macro recursion");
        Matcher m = MACRO_REF.matcher(s);
        // The quick exit returns strings without references untouched; reset rewinds the matcher
        // so the loop sees the first match again.
        if (!m.find()) return s;
        m.reset();
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String v = macros.get(m.group(1));
            if (v == null) throw new IllegalStateException("undefined macro @macro/" + m.group(1));
            // quoteReplacement keeps $ and backslashes in macro bodies literal instead of reading
            // them as group references.
            m.appendReplacement(out, Matcher.quoteReplacement(expandMacros(v, macros, depth + 1)));
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * Rebuilds dest from scratch, then extracts only the manifest, classes.jar, jars under libs/
     * and entries under res/; every other entry is skipped.
     */
    private static void unzip(Path aar, Path dest) throws IOException {
        deleteTree(dest);
        Files.createDirectories(dest);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String n = entry.getName();
                boolean wanted = n.equals("AndroidManifest.xml") || n.equals("classes.jar")
                        || (n.startsWith("libs/") && n.endsWith(".jar")) || n.startsWith("res/");
                if (!wanted || entry.isDirectory()) continue;
                // After normalizing, any entry name whose .. segments would land outside dest
                // fails the whole archive.
                Path out = dest.resolve(n).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad entry " + n);
                // Parents are created for each file because directory entries are skipped above.
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Walks the tree and deletes paths in reverse sorted order, because a path's descendants sort
     * after it and must go first. A missing path does nothing.
     */
    private static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}

