// Build step run by Maven in generate-sources (exec-maven-plugin): puts the AARs' classes on the class path,
// links the app's resources with the libraries' resources through Debian's aapt, and gives each library
// package an R class valued as in the app's generated R.
// Usage: java tools/AndroidBuild.java <project.basedir>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs as one program: main does every step in a single pass, and each static helper below handles
 * one part of it.
 */
public class AndroidBuild {
    /**
     * aapt gets this APK through -I as the base it links against, so android: attributes and
     * framework resources resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Only this package's generated R.java is read back for ids, and a library declaring this same
     * package gets no R of its own.
     */
    static final String APP_PACKAGE = "com.lanratix.brirora";

    public static void main(String[] args) throws Exception {
        // With no argument the current directory is the project base, and every path below hangs
        // off it.
        Path base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath();
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path libRes = target.resolve("aar-res");
        Path gen = target.resolve("generated-sources/r");
        // Extracted library resources and generated R sources are wiped each run, while classes
        // and test-classes are only created, so files already there stay and are overwritten by
        // name.
        deleteTree(libRes);
        deleteTree(gen);
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        Files.createDirectories(gen);

        // A second AAR declaring the same package replaces the first one's R.txt here.
        Map<String, Path> libPackages = new TreeMap<>();   // package -> R.txt
        List<Path> resDirs = new ArrayList<>();
        // AARs come in sorted file-name order (see list), which fixes the order of the -S folders
        // given to aapt and which AAR's entry wins on a clash.
        for (Path aar : list(target.resolve("aars"))) {
            // For example foo-1.0.aar is unpacked under target/aar-res/foo-1.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = libRes.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // The main classes.jar and any jar under libs/ are merged straight into
                    // target/classes, so a class shipped by two AARs keeps the later AAR's copy.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzipJar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/") && !highApiFolder(n) || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        // Reached for res/ files outside high-API folders, R.txt and the manifest;
                        // && binds before ||, so the high-API filter applies only to res/ entries.
                        Path dest = out.resolve(n);
                        Files.createDirectories(dest.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // The first package attribute names the library; an AAR lacking it or an R.txt
                // gets no R class, though its resources are still linked.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find() && Files.exists(out.resolve("R.txt"))) libPackages.put(m.group(1), out.resolve("R.txt"));
            }
            if (Files.isDirectory(out.resolve("res"))) {
                // Resources are rewritten in place before aapt reads them.
                fixResources(out.resolve("res"));
                resDirs.add(out.resolve("res"));
            }
        }
        // Test AARs give only their classes.jar, to test-classes; their resources and libs/ jars
        // are not used.
        for (Path aar : list(target.resolve("test-aars"))) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry e = zip.getEntry("classes.jar");
                if (e != null) unzipJar(zip.getInputStream(e), testClasses);
            }
        }

        // -m with -J writes R.java for the manifest's package into gen and -F writes the packaged
        // resources; aapt searches -S folders left to right, so the app's res, added first, wins
        // over a library resource of the same name, and --auto-add-overlay lets later folders add
        // resources the first lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build; aapt's messages already reached the console through
        // inheritIO.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Every library R takes its values from this one file, so library code and app resources
        // agree on the same ids.
        Path appR = gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        Map<String, Map<String, String>> fields = parseR(Files.readString(appR));
        for (Map.Entry<String, Path> lib : libPackages.entrySet()) {
            // aapt already wrote the R for the app package, and writing it here would replace that
            // file.
            if (lib.getKey().equals(APP_PACKAGE)) continue;
            writeLibraryR(lib.getKey(), lib.getValue(), fields, gen);
        }
    }

    /**
     * res/values-v31/x.xml gives 31 > 29 and is dropped, while res/values-v21/x.xml and a file
     * directly under res/ (two parts) are kept.
     */
    static boolean highApiFolder(String entry) {
        String[] parts = entry.split("/");
        if (parts.length < 3) return false;
        Matcher m = Pattern.compile("-v(\\d+)$").matcher(parts[1]);
        return m.find() && Integer.parseInt(m.group(1)) > 29;
    }

    // aapt (Android 10) rejects some aapt2-era syntax in library resources.
    static void fixResources(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String text = Files.readString(f);
                String fixed = text;
                String folder = f.getParent().getFileName().toString();
                // Example: <dimen name="w">50%</dimen> becomes <item name="w"
                // type="fraction">50%</item>.
                if (folder.startsWith("values")) {
                    // Both the self-closing and the empty-bodied form of <id> become the item
                    // form.
                    fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    fixed = fixed.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+)%</dimen>",
                            "<item name=\"$1\" type=\"fraction\">$2%</item>");
                    // An attr reusing an android: name loses its format, whether format follows
                    // the name or precedes it (next line).
                    fixed = fixed.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                    fixed = fixed.replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
                    // (?s) lets a macro span lines, and the lazy .*? stops at the first closing
                    // tag so text between two macros survives.
                    fixed = fixed.replaceAll("(?s)<macro [^>]*>.*?</macro>", "");
                    fixed = dedupeStyleableAttrs(fixed);
                } else {
                    // Outside values folders every @id/ reference becomes @+id/, so a layout may
                    // name an id that no values file declares.
                    fixed = fixed.replace("\"@id/", "\"@+id/");
                }
                // Only changed files are written back.
                if (!fixed.equals(text)) Files.writeString(f, fixed);
            }
        }
    }

    // An attr named twice in one declare-styleable is kept once.
    static String dedupeStyleableAttrs(String text) {
        // The seen set is made anew per block, so one attr may still appear in two different
        // styleables.
        Matcher block = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (block.find()) {
            Set<String> seen = new HashSet<>();
            Matcher attr = Pattern.compile("(?s)\\s*<attr name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)").matcher(block.group());
            // Each match takes the whitespace before it, so a dropped duplicate leaves no blank
            // line; Set.add is false for a name seen before, and quoteReplacement keeps $ and \ in
            // the XML literal.
            StringBuilder b = new StringBuilder();
            while (attr.find()) attr.appendReplacement(b, Matcher.quoteReplacement(seen.add(attr.group(1)) ? attr.group() : ""));
            attr.appendTail(b);
            block.appendReplacement(sb, Matcher.quoteReplacement(b.toString()));
        }
        block.appendTail(sb);
        return sb.toString();
    }

    /**
     * Example: public static final int app_name=0x7f0b0001; inside class string gives string ->
     * app_name -> "int app_name = 0x7f0b0001".
     */
    static Map<String, Map<String, String>> parseR(String text) {
        Map<String, Map<String, String>> out = new HashMap<>();
        Matcher cls = Pattern.compile("public static final class (\\w+) \\{").matcher(text);
        List<int[]> spans = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Only the end of each class header is kept; a class's fields run from there to the next
        // header, and the last class runs to the end of the text.
        while (cls.find()) { spans.add(new int[]{cls.end()}); names.add(cls.group(1)); }
        for (int i = 0; i < names.size(); i++) {
            int start = spans.get(i)[0];
            int end = i + 1 < spans.size() ? spans.get(i + 1)[0] : text.length();
            // computeIfAbsent merges a class name seen twice, and LinkedHashMap keeps declaration
            // order.
            Map<String, String> fields = out.computeIfAbsent(names.get(i), k -> new LinkedHashMap<>());
            // An array keeps its whole {...} initializer, which is matched up to the first closing
            // brace.
            Matcher f = Pattern.compile("public static (?:final )?int(\\[\\])? (\\w+)\\s*=\\s*(\\{[^}]*\\}|[^;]+);")
                    .matcher(text.substring(start, end));
            while (f.find()) fields.put(f.group(2), "int" + (f.group(1) == null ? "" : "[]") + " " + f.group(2) + " = " + f.group(3).trim());
        }
        return out;
    }

    /**
     * Each R.txt line reads like "int string app_name 0x7f0b0001": the second word picks the inner
     * class and the third the declaration from the app's fields, so R.txt's own value is never
     * used.
     */
    static void writeLibraryR(String pkg, Path rTxt, Map<String, Map<String, String>> fields, Path gen) throws IOException {
        Map<String, List<String>> byType = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] parts = line.trim().split("\\s+");
            // Blank and short lines are skipped.
            if (parts.length < 3) continue;
            String decl = fields.getOrDefault(parts[1], Map.of()).get(parts[2]);
            // A name missing from the app's R still gets a field, 0 or an empty array, so library
            // code referring to it compiles.
            if (decl == null) decl = parts[0].equals("int[]") ? "int[] " + parts[2] + " = {}" : "int " + parts[2] + " = 0";
            byType.computeIfAbsent(parts[1], k -> new ArrayList<>()).add(decl);
        }
        // The fields written are public static but not final, unlike aapt's output.
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> t : byType.entrySet()) {
            sb.append("    public static final class ").append(t.getKey()).append(" {\n");
            for (String d : t.getValue()) sb.append("        public static ").append(d).append(";\n");
            sb.append("    }\n");
        }
        sb.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    static void unzipJar(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // Directories, the jar manifest and .SF, .RSA and .DSA signature files are
                // skipped.
                if (e.isDirectory() || e.getName().matches("META-INF/(MANIFEST\\.MF|.*\\.(SF|RSA|DSA))")) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dest, such as ../x, is skipped.
                if (!out.startsWith(dest.normalize())) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing folder counts as empty, so with no AARs aapt still runs on the app's own
        // resources.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each directory is already empty
            // when deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
