// Runs from Maven (exec-maven-plugin, phase generate-sources) as a single-file Java program:
//   java build/PrepareAndroid.java key=value ...
//
// 1. unpacks every AAR Maven resolved (lists written by dependency:build-classpath) into
//    target/android/aars/, and copies classes.jar + libs/*.jar contents into target/classes
//    (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor), where
//    kotlinc, javac, surefire and Robolectric see them;
// 2. rewrites the few aapt2-only constructs in the AARs' res/ that aapt v1 rejects (see sanitizeRes);
// 3. runs aapt v1 once: app res first, then every AAR's res (--auto-add-overlay), linked against the
//    framework resources (-I), giving R.java for the app, R.txt, and the binary resource package
//    (resources.ap_) that Robolectric loads (test_config.properties: android_resource_apk);
// 0. copies src/main/java into the source root the compilers read (target/app-src), less the
//    first-commit files that are not in the build yet (pom.xml: build.excludes);
// 4. writes an R class for every library package: the symbols of the library's own R.txt with the
//    values of the merged table (as the Android Gradle plugin does). A library without R.txt gets
//    aapt's full R via --extra-packages instead.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class PrepareAndroid {
  static Map<String, String> a = new HashMap<>();

  public static void main(String[] args) throws Exception {
    for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    long t0 = System.currentTimeMillis();
    Path work = Paths.get(a.get("work"));               // target/android
    Path mainClasses = Paths.get(a.get("mainClasses")); // target/classes
    Path testClasses = Paths.get(a.get("testClasses")); // target/test-classes
    copySources();
    List<Path> mainAars = readList(work.resolve("aar-main.txt"));
    List<Path> allAars = readList(work.resolve("aar-all.txt"));

    // A changed AAR set (version bump) would leave stale library classes in target/classes:
    // start those over (this runs before compile, so nothing of the app's is lost).
    Path setFile = work.resolve("aar-set.txt");
    String set = mainAars + "\n" + allAars;
    if (Files.exists(setFile) && (!Files.readString(setFile).equals(set) || !Files.isDirectory(mainClasses))) {
      System.out.println("[PrepareAndroid] AAR set changed: clearing unpacked AARs and class output");
      deleteTree(work.resolve("aars"));
      deleteTree(mainClasses);
      deleteTree(testClasses);
    }
    Files.createDirectories(work);
    Files.writeString(setFile, set);

    List<String> resDirs = new ArrayList<>();
    List<String> packages = new ArrayList<>();                 // --extra-packages (fallback only)
    Map<String, Set<String>> libSymbols = new LinkedHashMap<>(); // library package -> symbols in its R.txt
    for (Path aar : allAars) {
      // group's last part + file name: two AARs are both called library-2.4
      String name = aar.getParent().getParent().getParent().getFileName() + "-" + aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = work.resolve("aars").resolve(name);
      boolean isMain = mainAars.contains(aar);
      Path stamp = dir.resolve(".done");
      if (!Files.exists(stamp)) {
        unzip(aar, dir);
        Path classesOut = isMain ? mainClasses : testClasses;
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
          try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { ds.forEach(jars::add); }
        for (Path j : jars) unzipClasses(j, classesOut);
        if (Files.isDirectory(dir.resolve("res"))) sanitizeRes(dir.resolve("res"));
        Files.write(stamp, new byte[0]);
      }
      if (!isMain) continue;
      // the old support library and android.arch are there for Glide 3's class references only
      if (aar.toString().contains("/com/android/support/") || aar.toString().contains("/android/arch/")) continue;
      if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      Path rTxt = dir.resolve("R.txt");
      if (pkg == null) continue;
      if (Files.exists(rTxt)) {
        if (Files.size(rTxt) > 0) libSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>()).addAll(readSymbolNames(rTxt));
      } else if (Files.isDirectory(dir.resolve("res")) && !packages.contains(pkg)) {
        packages.add(pkg); // no R.txt: let aapt write the (full) R class for this package
      }
    }

    Path gen = Paths.get(a.get("gen"));
    deleteTree(gen);
    Files.createDirectories(gen);
    List<String> cmd = new ArrayList<>(List.of(a.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors",
        // drop res/*-v30+ dirs: they may use framework resources API 29 lacks (e.g. material's values-v31)
        "--max-res-version", a.getOrDefault("maxResVersion", "29"),
        "-M", a.get("manifest"), "-I", a.get("framework"),
        "-J", gen.toString(), "-F", a.get("apk"),
        "--output-text-symbols", work.toString()));           // work/R.txt: every symbol with its final value
    cmd.add("-S"); cmd.add(a.get("res"));            // app resources first = highest priority
    for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
    if (a.containsKey("assets") && Files.isDirectory(Paths.get(a.get("assets")))) { cmd.add("-A"); cmd.add(a.get("assets")); }
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    if (!Files.exists(Paths.get(a.get("framework"))))
      throw new IllegalStateException(a.get("framework") + " is missing: apt-get install android-framework-res");
    Process p;
    try {
      p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    } catch (IOException e) {
      throw new IllegalStateException("cannot run " + cmd.get(0) + ": apt-get install aapt", e);
    }
    String out = new String(p.getInputStream().readAllBytes());
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println(String.join(" ", cmd));
      System.err.println(out);
      throw new RuntimeException("aapt failed with exit code " + rc);
    }
    if (!out.isBlank()) System.out.println(out.strip());

    // Library R classes, as the Android Gradle plugin makes them: only the symbols listed in the
    // library's own R.txt, with the values of the app's merged table (aapt --extra-packages would
    // write the whole table into every package: 25 x 2.4 MB of Java that kotlinc and javac must read).
    Map<String, String> table = new HashMap<>();
    for (String line : Files.readAllLines(work.resolve("R.txt"))) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) table.put(f[1] + " " + f[2], line);
    }
    String appPackage = manifestPackage(Paths.get(a.get("manifest")));
    // the app's REST client library (sk.evlenex.isbase) imports its own R over the same resources
    Path appR = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
    Path isbaseR = gen.resolve("sk/evlenex/isbase/R.java");
    Files.createDirectories(isbaseR.getParent());
    Files.writeString(isbaseR, Files.readString(appR).replace("package " + appPackage + ";", "package sk.evlenex.isbase;"));
    int libs = 0;
    for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
      if (e.getKey().equals(appPackage) || packages.contains(e.getKey())) continue;
      writeRClass(gen, e.getKey(), e.getValue(), table);
      libs++;
    }
    System.out.printf("[PrepareAndroid] %d AARs, %d res dirs, R for %s + %d libraries (%d library symbols not in the table), %s in %d ms%n",
        allAars.size(), resDirs.size(), appPackage, libs + packages.size(), missing, a.get("apk"), System.currentTimeMillis() - t0);
  }

  /** src -> srcOut, less the files listed (relative to src, comma-separated) in excludes */
  static void copySources() throws IOException {
    Path src = Paths.get(a.get("src")), out = Paths.get(a.get("srcOut"));
    Set<String> excludes = new HashSet<>();
    for (String e : a.getOrDefault("excludes", "").split(",")) if (!e.isBlank()) excludes.add(e.trim());
    deleteTree(out);
    List<Path> files;
    try (var w = Files.walk(src)) { files = w.filter(Files::isRegularFile).collect(java.util.stream.Collectors.toList()); }
    int n = 0;
    for (Path f : files) {
      String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
      if (excludes.contains(rel)) continue;
      Path o = out.resolve(rel);
      Files.createDirectories(o.getParent());
      Files.copy(f, o, StandardCopyOption.COPY_ATTRIBUTES);
      n++;
    }
    System.out.printf("[PrepareAndroid] %d source files in the build, %d left out%n", n, excludes.size());
  }

  /** "type name" of every line of an R.txt ("int attr foo 0x7f010000", "int[] styleable Bar { ... }") */
  static List<String> readSymbolNames(Path rTxt) throws IOException {
    List<String> r = new ArrayList<>();
    for (String line : Files.readAllLines(rTxt)) {
      String[] f = line.split(" ", 4);
      if (f.length >= 3) r.add(f[1] + " " + f[2]);
    }
    return r;
  }

  static int missing;

  static void writeRClass(Path gen, String pkg, Set<String> symbols, Map<String, String> table) throws IOException {
    Map<String, StringBuilder> byType = new TreeMap<>();
    for (String sym : symbols) {
      String line = table.get(sym);
      if (line == null) { missing++; continue; } // not in the merged table (e.g. only in a dropped -v30+ dir)
      String[] f = line.split(" ", 4);   // javaType type name value
      String value = f[0].equals("int[]") ? "{" + f[3].replaceAll("^\\{|\\}$", "").trim() + "}" : f[3];
      byType.computeIfAbsent(f[1], k -> new StringBuilder())
          .append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ").append(value).append(";\n");
    }
    StringBuilder src = new StringBuilder("/* generated by build/PrepareAndroid.java */\npackage " + pkg + ";\n\npublic final class R {\n");
    for (Map.Entry<String, StringBuilder> t : byType.entrySet())
      src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
    src.append("}\n");
    Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(file.getParent());
    Files.writeString(file, src);
  }

  static List<Path> readList(Path f) throws IOException {
    List<Path> r = new ArrayList<>();
    if (!Files.exists(f)) return r;
    for (String s : Files.readString(f).trim().split(File.pathSeparator)) if (!s.isBlank()) r.add(Paths.get(s.trim()));
    return r;
  }

  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** class files (and other resources) of a jar, minus its manifest, signatures and module-info */
  static void unzipClasses(Path jar, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
            || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
        Path out = dest.resolve(n).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad entry " + n);
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr\\b[^>]*\\bname=\"android:[^\"]+\"[^>]*>");
  static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern AT_ID = Pattern.compile("\"@id/");

  /** aapt v1 does not accept some things aapt2 does; rewrite them without changing meaning. */
  static void sanitizeRes(Path res) throws IOException {
    List<Path> xmlFiles;
    try (var files = Files.walk(res)) { xmlFiles = files.filter(x -> x.toString().endsWith(".xml")).collect(java.util.stream.Collectors.toList()); }
    // <macro name="m">value</macro> (aapt2 only, material 1.7+): expand @macro/m everywhere, drop the tags
    Map<String, String> macros = new HashMap<>();
    for (Path f : xmlFiles) {
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = MACRO.matcher(Files.readString(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    for (Path f : xmlFiles) {
        String dir = f.getParent().getFileName().toString();
        String s = Files.readString(f), t = s;
        if (!macros.isEmpty()) {
          t = MACRO.matcher(t).replaceAll("");
          for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
            Matcher m = MACRO_REF.matcher(t);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(sb);
            t = sb.toString();
          }
        }
        if (dir.startsWith("values")) {
          // <id name="x"/>  ->  <item type="id" name="x"/>   ("Found tag id where item is expected")
          t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
          // <dimen name="x">30%</dimen> -> <item type="dimen" format="fraction" ...> ("Fraction types not allowed")
          t = FRACTION_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
          // <attr name="android:alpha" format="float"/> -> no format ("Attribute android:alpha has already been defined")
          Matcher m = ANDROID_ATTR_FORMAT.matcher(t);
          StringBuilder sb = new StringBuilder();
          while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(FORMAT.matcher(m.group()).replaceAll("")));
          m.appendTail(sb);
          t = sb.toString();
        } else {
          // forward references inside one layout file: "@id/x" -> "@+id/x" ("No resource found that matches the given name")
          t = AT_ID.matcher(t).replaceAll("\"@+id/");
        }
        if (!t.equals(s)) Files.writeString(f, t);
    }
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = Pattern.compile("\\bpackage=\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var w = Files.walk(p)) { w.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
  }
}
