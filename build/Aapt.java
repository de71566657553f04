/*
 * Prepares Android resources and classes for a Maven build in three stages run in order from main.
 * First it unpacks each AAR dependency, copying its jars into the class output. Next it runs aapt
 * to build the resource package and R sources. Last it writes the Robolectric properties file. The
 * AAR loop fills resDirs with the AAR res folders and raises newest to the latest input time. Both
 * values then decide whether aapt runs and which -S folders it gets. Each AAR is skipped once its
 * .done marker exists, and aapt is skipped while app.ap_ is newer than every input.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step (generate-sources): unpacks the AARs Maven resolved (target/aar-deps.txt) so their
 * classes are on the class path, links the resources with Debian's aapt into target/app.ap_ and
 * R.java, and writes the config Robolectric reads. Args: project dir, app package, R packages.
 */
public class Aapt {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = base.resolve("target");
        List<String> resDirs = new ArrayList<>();
        long newest = 0;
        for (String line : Files.readAllLines(target.resolve("aar-deps.txt"))) {
            // The limit of 6 keeps any further colons inside the last field, so
            // "g:lib:aar:1.0:compile:/r/lib.aar -- m" gives p[1]="lib", p[3]="1.0",
            // p[4]="compile", p[5]="/r/lib.aar -- m".
            String[] p = line.trim().split(":", 6);
            // Header lines, plain jar dependencies and anything with fewer than six fields are
            // ignored.
            if (p.length < 6 || !p[5].contains(".aar")) continue;
            // Drops the " -- " suffix and whatever follows, leaving only the file path.
            Path aar = Paths.get(p[5].replaceAll(" -- .*", "").trim());
            Path dir = target.resolve("aars").resolve(p[1] + "-" + p[3]);
            // Compile and runtime scopes go to the main classes; every other scope lands only in
            // test-classes.
            Path classes = target.resolve(p[4].equals("compile") || p[4].equals("runtime") ? "classes" : "test-classes");
            // The marker is written only after both unzips succeed, so a failed extraction is
            // redone on the next build. Once it exists, that artifact-version folder is never
            // unpacked again.
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(aar, dir);
                for (Path jar : jars(dir)) unzip(jar, classes);
                Files.createFile(dir.resolve(".done"));
            }
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
            // The AAR's time still counts even when extraction is skipped, so a changed AAR file
            // forces a relink.
            newest = Math.max(newest, Files.getLastModifiedTime(aar).toMillis());
        }
        Path main = base.resolve("src/main"), apk = target.resolve("app.ap_");
        // Files.walk fails on a missing start path, so src/main/res and src/main/assets must both
        // exist.
        try (var files = Files.walk(main.resolve("res"))) {
            newest = Math.max(newest, files.mapToLong(f -> f.toFile().lastModified()).max().orElse(0));
        }
        try (var files = Files.walk(main.resolve("assets"))) {
            newest = Math.max(newest, files.mapToLong(f -> f.toFile().lastModified()).max().orElse(0));
        }
        newest = Math.max(newest, main.resolve("AndroidManifest.xml").toFile().lastModified());
        // Relinks when the package is missing or older than the newest input, for example when the
        // package time is 1000 ms and a layout was saved at 1200 ms.
        if (!Files.exists(apk) || apk.toFile().lastModified() < newest) {
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m",
                    "-M", main.resolve("AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                    "-J", target.resolve("generated-sources/r").toString(), "-F", apk.toString(),
                    "-A", main.resolve("assets").toString(),
                    "--auto-add-overlay", "--no-version-vectors", "-S", main.resolve("res").toString()));
            // AAR resource folders follow the app's own folder in the order listed in
            // aar-deps.txt.
            for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
            cmd.add("--extra-packages");
            // args[2] is passed through unchanged, so an R class is also generated for each of
            // those packages.
            cmd.add(args[2]);
            // aapt writes into this folder, so it has to exist before the process starts.
            Files.createDirectories(target.resolve("generated-sources/r"));
            Process aapt = new ProcessBuilder(cmd).inheritIO().start();
            // A non-zero exit stops the build here, before the properties are written.
            if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
        }
        // The properties are rewritten on every run, including runs where aapt was skipped.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + main.resolve("AndroidManifest.xml")
                + "\nandroid_resource_apk=" + apk + "\nandroid_merged_assets=" + main.resolve("assets")
                + "\nandroid_custom_package=" + args[1] + "\n");
    }

    /**
     * Collects classes.jar and any .jar directly inside libs/; when neither exists the list is
     * empty.
     */
    static List<Path> jars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (var libs = Files.list(dir.resolve("libs"))) {
                libs.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        return jars;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                // Entries whose normalized path falls outside the destination, and everything
                // under META-INF/, are not written.
                if (!out.startsWith(to) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // Parent folders are created here because a zip need not contain explicit
                // directory entries.
                Files.createDirectories(out.getParent());
                // When several jars contain the same path, the later jar's copy overwrites the
                // earlier one.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
