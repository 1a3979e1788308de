import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build (run by antrun as a single-file program):
 * unzips the AARs that dependency:copy-dependencies put in target/aars, puts their classes on the class path,
 * makes their res readable by Debian's aapt (v1), runs aapt over the app's res and theirs, writes the library
 * R classes, BuildConfig and Robolectric's test_config.properties.
 *
 * Usage: java build/AndroidBuild.java BASEDIR FRAMEWORK_RES_APK
 */
public class AndroidBuild {
    static final String APP = "com.tormeria.numberbookdirectory";
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<Path> main = unzip("main", target.resolve("classes"), Set.of());
        Set<String> mainNames = main.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        unzip("test", target.resolve("test-classes"), mainNames);
        List<Path> resDirs = new ArrayList<>();
        Map<String, Boolean> packages = new TreeMap<>();
        Path generatedRes = target.resolve("generated-res");
        deleteTree(generatedRes);
        Files.createDirectories(generatedRes.resolve("values"));
        Files.writeString(generatedRes.resolve("values/lstar.xml"),
                "<resources><attr name=\"android_lStar\" format=\"float\"/></resources>\n");
        for (Path aar : main) {
            Path res = aar.resolve("res");
            if (Files.isDirectory(res) && !aar.resolve(".fixed").toFile().exists()) {
                fixRes(res);
                Files.writeString(aar.resolve(".fixed"), "");
            }
            if (Files.isDirectory(res)) resDirs.add(res);
            Path manifest = aar.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find() && !m.group(1).equals(APP)) packages.put(m.group(1), true);
            }
        }
        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
                "-S", base.resolve("src/main/res").toString(), "-S", generatedRes.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        cmd.addAll(List.of("-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path appR = rDir.resolve(APP.replace('.', '/') + "/R.java");
        String r = Files.readString(appR).replace("public static final class", "public static class");
        Files.writeString(appR, r);
        List<String> nested = new ArrayList<>();
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        while (m.find()) nested.add(m.group(1));
        for (String pkg : packages.keySet()) {
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String n : nested) sb.append("    public static final class ").append(n).append(" extends ").append(APP).append(".R.").append(n).append(" {}\n");
            sb.append("}\n");
            Path f = rDir.resolve(pkg.replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
        Files.writeString(rDir.resolve(APP.replace('.', '/') + "/BuildConfig.java"),
                "package " + APP + ";\n\npublic final class BuildConfig {\n    public static final boolean DEBUG = false;\n}\n");
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                + "android_custom_package=" + APP + "\n");
    }

    /** Unzips each AAR of target/aars/SCOPE once, and every jar inside it into classesDir. */
    static List<Path> unzip(String scope, Path classesDir, Set<String> skip) throws IOException {
        Path from = target.resolve("aars/" + scope);
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(from)) return out;
        Files.createDirectories(classesDir);
        List<Path> aars;
        try (Stream<Path> s = Files.list(from)) { aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            if (skip.contains(name)) continue;
            Path dir = target.resolve("aars/unzipped/" + name);
            out.add(dir);
            if (Files.exists(dir.resolve(".unzipped"))) continue;
            deleteTree(dir);
            extract(aar, dir);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
            for (Path jar : jars) extract(jar, classesDir);
            Files.writeString(dir.resolve(".unzipped"), "");
        }
        return out;
    }

    static void extract(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path f = to.resolve(e.getName()).normalize();
                if (!f.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static final Pattern QUALIFIER_V = Pattern.compile("-v(\\d+)$");

    /** Rewrites AAR res written for aapt2 and newer frameworks into what aapt v1 with API 29 accepts. */
    static void fixRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        for (Path d : dirs) {
            Matcher v = QUALIFIER_V.matcher(d.getFileName().toString());
            if (v.find() && Integer.parseInt(v.group(1)) > 29) { deleteTree(d); continue; }
            if (!d.getFileName().toString().startsWith("values")) continue;
            for (Path f : xmlFiles(d)) {
                Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        for (Path d : dirs) {
            boolean values = d.getFileName().toString().startsWith("values");
            for (Path f : xmlFiles(d)) {
                String x = Files.readString(f, StandardCharsets.UTF_8), y = x;
                for (int i = 0; i < 5 && y.contains("@macro/"); i++)
                    for (Map.Entry<String, String> e : macros.entrySet()) y = y.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
                if (values) {
                    y = y.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                    y = y.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    y = y.replaceAll("<id name=\"([^\"]+)\"\\s*>[^<]*</id>", "<item type=\"id\" name=\"$1\"/>");
                    y = y.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                    y = y.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                    y = y.replaceAll("<attr name=\"android:lStar\"", "<attr name=\"android_lStar\"");
                    y = y.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                } else {
                    y = y.replaceAll("\"@id/", "\"@+id/").replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
                }
                if (!y.equals(x)) Files.writeString(f, y, StandardCharsets.UTF_8);
            }
        }
    }

    static List<Path> xmlFiles(Path d) throws IOException {
        try (Stream<Path> s = Files.list(d)) { return s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f); }
    }
}
