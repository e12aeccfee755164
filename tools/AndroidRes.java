/*
 * Turns the app's and its AAR dependencies' resources into what a JVM build needs, in one pass
 * driven by main. main fills the shared static arg map and the base and out paths, which unpack
 * and the other steps read, so main must set them before anything else runs. AARs are unpacked and
 * their jars extracted, fixRes rewrites each library's res folder, and frameworkStub builds an
 * optional stub from two resources.arsc tables read through Arsc. aapt then packages everything,
 * and writeR turns R.txt into R.java files. Output steps skip unchanged files and delete outputs
 * that are no longer produced, so reruns stay incremental.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android resource step of a Maven build without the Android SDK, using Debian's aapt (v1).
 * Run by exec-maven-plugin in generate-sources:  java tools/AndroidRes.java KEY=VALUE...
 *   base=<project dir>  out=<target dir>  package=<app package>
 *   androidAll=<android-all jar>  frameworkRes=/usr/share/android-framework-res/framework-res.apk
 *   alsoR=<pkg,pkg>  (other packages whose R is the app's)
 *   sources=<dir> excludes=<file> sourcesOut=<dir>  (copies the sources less the files named in the exclusion list)
 * Reads out/aar-main.txt, out/aar-test.txt (':'-separated .aar paths, from dependency:build-classpath).
 * Writes: out/aars/NAME/ (each AAR unpacked, res-aapt1/ = its res made aapt1-compatible),
 *         out/classes, out/test-classes (classes of main / test-only AARs, so javac, kotlinc, surefire see them),
 *         out/framework-stub.apk (API 30+ public framework resources missing from Debian's API 29 framework-res),
 *         out/resources.ap_ (compiled resources, the AARs' assets + binary manifest, for Robolectric), out/R.txt,
 *         out/generated-sources/r/ (R.java for the app and for each AAR package, from the AAR's R.txt).
 */
public class AndroidRes {
  /**
   * Maps each argument key to its value; a later argument with the same key replaces the earlier
   * one.
   */
  static Map<String, String> arg = new HashMap<>();
  static Path base, out;

  public static void main(String[] a) throws Exception {
    // Splits at the first '=', so a value may itself contain '='; an argument without '=' makes
    // indexOf return -1, and substring then throws.
    for (String s : a) arg.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
    // base and out are required: a missing key gives null, and Paths.get fails on it.
    base = Paths.get(arg.get("base"));
    out = Paths.get(arg.get("out"));
    String pkg = arg.get("package");
    Path fwRes = Paths.get(arg.getOrDefault("frameworkRes", "/usr/share/android-framework-res/framework-res.apk"));
    // die prints the message and exits with status 1, so nothing after this runs without the
    // framework apk.
    if (!Files.exists(fwRes)) die("missing " + fwRes + ": apt-get install aapt android-framework-res");
    long t0 = System.currentTimeMillis();
    // Once sources is given, excludes and sourcesOut must be given as well.
    if (arg.containsKey("sources")) copySources(Paths.get(arg.get("sources")), Paths.get(arg.get("excludes")), Paths.get(arg.get("sourcesOut")));

    // An absent list file gives an empty list, so a build with no AAR dependencies still runs.
    List<Path> main = list(out.resolve("aar-main.txt")), all = list(out.resolve("aar-test.txt"));
    List<Path> libs = new ArrayList<>();
    // Main AARs feed both the resource steps (through libs) and out/classes.
    for (Path aar : main) {
      Path d = unpack(aar);
      libs.add(d);
      extractClasses(d, out.resolve("classes"));
    }
    // Test-only AARs contribute classes alone; they are never added to libs, so their resources
    // stay out of the package.
    for (Path aar : all) if (!main.contains(aar)) extractClasses(unpack(aar), out.resolve("test-classes"));

    // 1. make library resources aapt1-compatible
    Map<String, String> macros = new HashMap<>();
    // Macros from every library are gathered before any library is rewritten, so a @macro/
    // reference can be inlined from another library's definition; a later definition of the same
    // name overwrites an earlier one.
    for (Path d : libs) forXml(d.resolve("res"), (p, s) -> {
      if (isValues(p)) { Matcher m = MACRO.matcher(s); while (m.find()) macros.put(m.group(1), m.group(2).trim()); }
    });
    // The app's own res folder heads the -S list, and the libraries' rewritten folders follow it.
    List<String> resArgs = new ArrayList<>(List.of("-S", base.resolve("src/main/res").toString()));
    for (Path d : libs) {
      // An AAR without a res folder adds no -S entry.
      if (!Files.isDirectory(d.resolve("res"))) continue;
      Path dst = d.resolve("res-aapt1");
      fixRes(d.resolve("res"), dst, macros);
      resArgs.add("-S"); resArgs.add(dst.toString());
    }

    // 2. stub for public framework resources newer than Debian's framework-res (API 29)
    Path stub = out.resolve("framework-stub.apk");
    // The check below only asks whether the file exists, so a stub left by an earlier run is still
    // passed to aapt when androidAll is absent.
    if (arg.containsKey("androidAll")) frameworkStub(fwRes, Paths.get(arg.get("androidAll")), stub);

    // 3. aapt: resources.ap_ + R.txt
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString()));
    if (Files.exists(stub)) { cmd.add("-I"); cmd.add(stub.toString()); }   // stub first: see notes
    cmd.add("-I"); cmd.add(fwRes.toString());
    cmd.addAll(resArgs);
    if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
    // the AARs' assets go into the package too, as an APK build merges them (pdfbox-android's fonts and glyph lists)
    for (Path d : libs) if (Files.isDirectory(d.resolve("assets"))) { cmd.add("-A"); cmd.add(d.resolve("assets").toString()); }
    // R.txt needs -m -J; aapt's own R.java (45k lines of javadoc) is not used
    cmd.addAll(List.of("-m", "-J", out.resolve("aapt-r").toString(), "--output-text-symbols", out.toString(),
        "-F", out.resolve("resources.ap_").toString()));
    Files.createDirectories(out.resolve("aapt-r"));
    // If aapt exits nonzero, run calls die, so no R.java is written from this run.
    run(cmd);

    // 4. R.java: app (all symbols), each library (its own R.txt symbols, final ids)
    Path gen = out.resolve("generated-sources/r");
    // Every file already under gen starts out stale. Each writeR call removes the file it returns,
    // and whatever is left is deleted at the end, so R classes for packages that are no longer
    // listed disappear.
    Set<Path> stale = new HashSet<>();
    if (Files.isDirectory(gen)) try (Stream<Path> s = Files.walk(gen)) { s.filter(Files::isRegularFile).forEach(stale::add); }
    Map<String, String> ids = new LinkedHashMap<>();   // "type name" -> R.txt line
    // Keyed by "type name", so a repeated key replaces its line but keeps the first position. For
    // example, "int attr foo 0x7f010001" is keyed "attr foo".
    for (String l : Files.readAllLines(out.resolve("R.txt"))) { String[] f = l.split(" ", 4); ids.put(f[1] + " " + f[2], l); }
    // The app package and each alsoR package get every symbol aapt emitted.
    stale.remove(writeR(gen, pkg, ids.values()));
    // Blank entries are skipped, so an absent or empty alsoR writes nothing extra.
    for (String other : arg.getOrDefault("alsoR", "").split(",")) if (!other.isBlank()) stale.remove(writeR(gen, other.trim(), ids.values()));
    int nLib = 0;
    for (Path d : libs) {
      Path rtxt = d.resolve("R.txt");
      String lp = manifestPackage(d.resolve("AndroidManifest.xml"));
      // Skips a library with no manifest package, one that shares the app's package (the app's R
      // already covers it), and one without R.txt.
      if (lp == null || lp.equals(pkg) || !Files.exists(rtxt)) continue;
      List<String> lines = new ArrayList<>();
      // Keeps only four-field lines whose type and name aapt also emitted, and uses aapt's line
      // rather than the library's, so the library R carries final ids. For example, the library's
      // "int string title 0x7f0e0001" becomes the app's line for "string title".
      for (String l : Files.readAllLines(rtxt)) {
        String[] f = l.split(" ", 4);
        if (f.length == 4 && ids.containsKey(f[1] + " " + f[2])) lines.add(ids.get(f[1] + " " + f[2]));
      }
      // A library whose symbols match none of the app's gets no R.java and is not counted.
      if (!lines.isEmpty()) { stale.remove(writeR(gen, lp, lines)); nLib++; }
    }
    for (Path p : stale) Files.delete(p);
    // resArgs holds "-S" plus a path for each folder, so half its size is the number of res
    // folders.
    System.out.printf("AndroidRes: %d AARs (%d test-only), %d res dirs, R for %s + %d libraries, %d ms%n",
        main.size(), all.size() - main.size(), resArgs.size() / 2, pkg, nLib, System.currentTimeMillis() - t0);
  }

  // ---------- sources less the exclusion list (one path under sources per line, '#' comments) ----------
  static void copySources(Path src, Path excludes, Path dst) throws IOException {
    // This local out shadows the static field; it holds the excluded paths relative to src.
    Set<String> out = new HashSet<>();
    // Lines are trimmed only after the '#' test, so an indented '#' line is treated as a path.
    for (String l : Files.readAllLines(excludes)) if (!l.isBlank() && !l.startsWith("#")) out.add(l.trim());
    Set<Path> stale = new HashSet<>();
    if (Files.isDirectory(dst)) try (Stream<Path> s = Files.walk(dst)) { s.filter(Files::isRegularFile).forEach(stale::add); }
    List<Path> files;
    try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path f : files) {
      // Separators become '/' so the relative path matches the '/'-separated exclusion entries on
      // any platform.
      String rel = src.relativize(f).toString().replace('\\', '/');
      if (out.contains(rel)) continue;
      Path t = dst.resolve(rel);
      stale.remove(t);
      // A target with the same modification time and size counts as current; COPY_ATTRIBUTES below
      // keeps the times equal for the next run.
      if (Files.exists(t) && Files.getLastModifiedTime(t).equals(Files.getLastModifiedTime(f)) && Files.size(t) == Files.size(f)) continue;
      Files.createDirectories(t.getParent());
      Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
    }
    // Deletes targets whose source is gone. It also deletes files that are excluded now, because
    // those were skipped before stale.remove.
    for (Path p : stale) Files.delete(p);
  }

  // ---------- AARs ----------
  static List<Path> list(Path f) throws IOException {
    if (!Files.exists(f)) return List.of();
    // Splits on the platform path separator (':' on Linux) and drops blank entries.
    return Arrays.stream(Files.readString(f).trim().split(File.pathSeparator))
        .filter(s -> !s.isBlank()).map(Paths::get).collect(Collectors.toList());
  }

  static Path unpack(Path aar) throws IOException {
    // ~/.m2/.../<group tail>/<artifact>/<version>/<artifact>-<version>.aar -> aars/<group tail>.<artifact>-<version>
    Path d = out.resolve("aars").resolve(aar.getParent().getParent().getParent().getFileName() + "."
        + aar.getFileName().toString().replaceAll("\\.aar$", ""));
    // The marker is written last, so an interrupted unpack is redone. The folder is reused only
    // when the marker is at least as new as the AAR.
    Path done = d.resolve(".done");
    if (Files.exists(done) && Files.getLastModifiedTime(done).compareTo(Files.getLastModifiedTime(aar)) >= 0) return d;
    deleteTree(d);
    unzip(new FileInputStream(aar.toFile()), d, n -> true);
    // Created even when the AAR has no file entries, so the marker can still be written.
    Files.createDirectories(d);
    Files.writeString(done, aar.toString());
    return d;
  }

  static void extractClasses(Path d, Path dest) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
    if (Files.isDirectory(d.resolve("libs")))
      try (Stream<Path> s = Files.list(d.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
    // Every jar from the AAR goes into the same folder, so a later jar's entry with the same name
    // but a different size overwrites an earlier one; each jar's manifest and module-info.class
    // are left out.
    for (Path j : jars)
      unzip(new FileInputStream(j.toFile()), dest, n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class"));
  }

  static void unzip(InputStream in, Path dest, java.util.function.Predicate<String> keep) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        Path p = dest.resolve(e.getName()).normalize();
        // Skips entries whose normalized path would leave dest, directory entries, and entries
        // that keep rejects.
        if (!p.startsWith(dest) || e.isDirectory() || !keep.test(e.getName())) continue;
        Files.createDirectories(p.getParent());
        // getSize is -1 when the entry header carries no size, so such a file is rewritten on
        // every run.
        if (Files.exists(p) && Files.size(p) == e.getSize()) continue;   // unchanged (incremental builds)
        Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /**
   * Finds the first package="..." in the raw text without parsing the XML; returns null when the
   * file or the attribute is missing.
   */
  static String manifestPackage(Path m) throws IOException {
    if (!Files.exists(m)) return null;
    Matcher x = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
    return x.find() ? x.group(1) : null;
  }

  // ---------- aapt2-only resource syntax -> aapt1 ----------
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
  /**
   * Lazy with DOTALL, so each match ends at the first closing tag, giving one styleable block per
   * match.
   */
  static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b.*?</declare-styleable>", Pattern.DOTALL);
  /**
   * Matches a self-closing <attr> that only names an attr, with a format allowed before or after
   * the name; group 1 is the name.
   */
  static final Pattern ATTR_REF = Pattern.compile("<attr\\s+(?:format=\"[^\"]*\"\\s+)?name=\"([^\"]+)\"\\s*(?:format=\"[^\"]*\"\\s*)?/>");
  static final Pattern ID_USE = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
  /**
   * Matches an <item> id declaration with type before name (group 1) or name before type (group
   * 2).
   */
  static final Pattern ID_DECL = Pattern.compile("<item\\s+(?:type=\"id\"\\s+name=\"([^\"]+)\"|name=\"([^\"]+)\"\\s+type=\"id\")");

  /**
   * True for a file in values or in any qualified variant such as values-night.
   */
  static boolean isValues(Path p) { return p.getParent().getFileName().toString().startsWith("values"); }

  static void fixRes(Path src, Path dst, Map<String, String> macros) throws IOException {
    // The output folder is rebuilt from scratch on each run.
    deleteTree(dst);
    // used is a TreeSet, so aapt1_ids.xml lists its ids sorted and identical from run to run.
    Set<String> used = new TreeSet<>(), declared = new HashSet<>();
    try (Stream<Path> files = Files.walk(src)) {
      for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        Path q = dst.resolve(src.relativize(p).toString());
        Files.createDirectories(q.getParent());
        // Files that are not XML, such as images, are copied unchanged.
        if (!p.toString().endsWith(".xml")) { Files.copy(p, q); continue; }
        String s = Files.readString(p);
        if (isValues(p)) {
          s = MACRO.matcher(s).replaceAll("");                                            // <macro> (aapt2 only)
          // For example, <id name="x"/> becomes <item type="id" name="x"/>.
          s = s.replaceAll("<id(\\s+name=\"[^\"]+\")\\s*/>", "<item type=\"id\"$1/>");      // <id name=".."/>
          s = s.replaceAll("<id(\\s+name=\"[^\"]+\")\\s*>(.*?)</id>", "<item type=\"id\"$1>$2</item>");
          // For example, <dimen name="w">30%</dimen> becomes <item type="dimen" format="fraction"
          // name="w">30%</item>.
          s = s.replaceAll("<dimen(\\s+name=\"[^\"]+\")\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>",   // dimen="30%"
              "<item type=\"dimen\" format=\"fraction\"$1>$2</item>");
          s = STYLEABLE.matcher(s).replaceAll(m -> Matcher.quoteReplacement(dedupeStyleable(m.group())));
          // Declarations are collected after the <id> rewrite, so converted ids count as declared.
          Matcher d = ID_DECL.matcher(s);
          while (d.find()) declared.add(d.group(1) != null ? d.group(1) : d.group(2));
        }
        // Up to ten passes resolve macros whose bodies name other macros. An unknown macro is left
        // as it is, which keeps the loop running until its limit.
        for (int i = 0; i < 10 && s.contains("@macro/"); i++)                              // inline @macro/x
          s = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s)
              .replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        // Ids are gathered from every XML file, values or not, after macros have been inlined.
        Matcher u = ID_USE.matcher(s);
        while (u.find()) used.add(u.group(1));
        Files.writeString(q, s);
      }
    }
    used.removeAll(declared);   // aapt1 rejects @id/x before its @+id/x: declare every id up front
    if (!used.isEmpty()) {
      Files.createDirectories(dst.resolve("values"));
      // Writes one item for each id this library uses but never declares.
      Files.writeString(dst.resolve("values/aapt1_ids.xml"), "<resources>\n"
          + used.stream().map(i -> "  <item type=\"id\" name=\"" + i + "\"/>\n").collect(Collectors.joining()) + "</resources>\n");
    }
  }

  /**
   * Works line by line, so only an attr on a line of its own is checked. The first attr of each
   * name is kept and later ones are dropped; the -1 limit keeps trailing empty pieces, so every
   * line break survives.
   */
  static String dedupeStyleable(String block) {   // aapt1: an attr twice, or android:x with a format, is an error
    Set<String> seen = new HashSet<>();
    StringBuilder b = new StringBuilder();
    for (String line : block.split("\n", -1)) {
      Matcher m = ATTR_REF.matcher(line);
      if (m.find()) {
        if (!seen.add(m.group(1))) continue;
        // For example, <attr name="android:text" format="string"/> becomes <attr
        // name="android:text"/>.
        if (m.group(1).startsWith("android:")) line = line.replaceAll("\\s+format=\"[^\"]*\"", "");
      }
      b.append(line).append('\n');
    }
    // Drops the extra newline appended after the last piece.
    return b.substring(0, b.length() - 1);
  }

  // ---------- framework stub ----------
  static void frameworkStub(Path fw29, Path androidAll, Path apk) throws Exception {
    // Compares Debian's API 29 table with android-all's. Each public android-all resource of a
    // listed type whose type/name Debian lacks gets a public id and a placeholder value.
    Arsc old = new Arsc(readZipEntry(fw29, "resources.arsc")), now = new Arsc(readZipEntry(androidAll, "resources.arsc"));
    // Holds "type/name" strings; have.add below also stops a name from being emitted twice.
    Set<String> have = new HashSet<>(old.names.values());
    Set<String> types = Set.of("attr", "color", "dimen", "string", "integer", "bool", "id", "style", "drawable");
    StringBuilder pub = new StringBuilder("<resources>\n"), defs = new StringBuilder("<resources>\n");
    Map<String, Integer> mainType = new HashMap<>();   // API 33+ tables repeat type names under staged type ids
    // Keeps the smallest type id seen for each type name. For example, id 0x01010000 gives (id >>>
    // 16) & 0xff = 0x01.
    for (Map.Entry<Integer, String> e : now.names.entrySet())
      mainType.merge(e.getValue().substring(0, e.getValue().indexOf('/')), e.getKey() >>> 16 & 0xff, Math::min);
    int n = 0;
    for (Map.Entry<Integer, String> e : now.names.entrySet()) {
      int id = e.getKey();
      String full = e.getValue(), type = full.substring(0, full.indexOf('/')), name = full.substring(full.indexOf('/') + 1);
      // public, not in Debian's table, under the type's main id (skip API 33+ staged duplicates)
      if (!now.isPublic.contains(id) || !types.contains(type) || (id >>> 16 & 0xff) != mainType.get(type) || !have.add(full)) continue;
      // Keeps android-all's own id, so the stub's resource gets the same number that android-all
      // gives it.
      pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
      switch (type) {
        case "attr": defs.append(now.attrXml(id, name)); break;
        // Placeholder values: colors and drawables are a mid grey, dimensions 0dp, strings their
        // own name, integers 0, bools false, and styles have an empty parent.
        case "color": case "drawable": defs.append("  <" + (type.equals("color") ? "color" : "drawable") + " name=\"" + name + "\">#ff808080</" + type + ">\n"); break;
        case "dimen": defs.append("  <dimen name=\"" + name + "\">0dp</dimen>\n"); break;
        case "string": defs.append("  <string name=\"" + name + "\">" + name + "</string>\n"); break;
        case "integer": defs.append("  <integer name=\"" + name + "\">0</integer>\n"); break;
        case "bool": defs.append("  <bool name=\"" + name + "\">false</bool>\n"); break;
        case "id": defs.append("  <item type=\"id\" name=\"" + name + "\"/>\n"); break;
        case "style": defs.append("  <style name=\"" + name + "\" parent=\"\"/>\n"); break;
      }
      n++;
    }
    // The stub is built in a folder beside the apk from a manifest with package android and two
    // values files.
    Path d = apk.resolveSibling("framework-stub");
    deleteTree(d);
    Files.createDirectories(d.resolve("res/values"));
    Files.writeString(d.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n");
    Files.writeString(d.resolve("res/values/public.xml"), pub + "</resources>\n");
    Files.writeString(d.resolve("res/values/defs.xml"), defs + "</resources>\n");
    // -x makes aapt assign the framework's package id 0x01 instead of the app's 0x7f.
    run(List.of("aapt", "package", "-f", "-x", "-M", d.resolve("AndroidManifest.xml").toString(),
        "-S", d.resolve("res").toString(), "-F", apk.toString()));
    System.out.println("AndroidRes: framework stub with " + n + " public resources newer than " + fw29.getFileName());
  }

  /** Just enough of the resources.arsc format: names, public flags, attr formats/enums (incl. API 35 offset16/compact). */
  static class Arsc {
    /**
     * Maps a resource id to "type/name", sorted by id; the first entry seen for an id wins.
     */
    final Map<Integer, String> names = new TreeMap<>();
    /**
     * Holds the ids whose typeSpec flags carry the public bit.
     */
    final Set<Integer> isPublic = new HashSet<>();
    final Map<Integer, int[][]> bags = new HashMap<>();   // attr id -> {key, data} pairs

    /**
     * Walks the top-level chunks: each chunk has its type at offset 0 and its total size at offset
     * 4. Only package chunks (0x0200) are read; string pools and other chunks are stepped over by
     * size.
     */
    Arsc(byte[] bytes) {
      ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
      // Starts right after the table header; size is the length of the whole table.
      int off = b.getShort(2) & 0xffff, size = b.getInt(4);
      while (off < size) {
        int t = b.getShort(off) & 0xffff, s = b.getInt(off + 4);
        if (t == 0x0200) pkg(b, off, s);
        off += s;
      }
    }

    void pkg(ByteBuffer b, int off, int size) {
      // pid is the package id; the type and key string pools are found through the offsets stored
      // at 268 and 276 in the package header.
      int pid = b.getInt(off + 8), h = b.getShort(off + 2) & 0xffff;
      List<String> types = pool(b, off + b.getInt(off + 268)), keys = pool(b, off + b.getInt(off + 276));
      for (int p = off + h; p < off + size; ) {
        int ct = b.getShort(p) & 0xffff, ch = b.getShort(p + 2) & 0xffff, cs = b.getInt(p + 4);
        // Byte 8 is the type id in both typeSpec and type chunks, counted from 1, hence
        // types.get(tid - 1).
        int tid = b.get(p + 8) & 0xff;
        if (ct == 0x0202) {   // typeSpec: public flags
          int count = b.getInt(p + 12);
          for (int i = 0; i < count; i++)
            if ((b.getInt(p + ch + 4 * i) & 0x40000000) != 0) isPublic.add(pid << 24 | tid << 16 | i);
        } else if (ct == 0x0201) {
          // Flag 1 marks a sparse table (16-bit entry index, then 16-bit offset / 4). Flag 2 marks
          // 16-bit offsets in units of 4, where 0xffff means no entry. Otherwise offsets are
          // 32-bit, with -1 for none.
          int flags = b.get(p + 9) & 0xff, count = b.getInt(p + 12), start = b.getInt(p + 16);
          for (int i = 0; i < count; i++) {
            int idx, eo;
            if ((flags & 1) != 0) { idx = b.getShort(p + ch + 4 * i) & 0xffff; eo = (b.getShort(p + ch + 4 * i + 2) & 0xffff) * 4; }
            else if ((flags & 2) != 0) { idx = i; int o = b.getShort(p + ch + 2 * i) & 0xffff; if (o == 0xffff) continue; eo = o * 4; }
            else { idx = i; eo = b.getInt(p + ch + 4 * i); if (eo == -1) continue; }
            int e = p + start + eo, eflags = b.getShort(e + 2) & 0xffff;
            // Entry flag 8 is the compact form, whose key index sits in its first 16 bits;
            // otherwise the key is the 32-bit index at offset 4.
            int key = (eflags & 8) != 0 ? b.getShort(e) & 0xffff : b.getInt(e + 4);
            int id = pid << 24 | tid << 16 | idx;
            // The same id repeats once per configuration; the first name seen is kept.
            names.putIfAbsent(id, types.get(tid - 1) + "/" + keys.get(key));
            // Flag 1 marks a bag: its count is at offset 12, and its items follow the entry header
            // (whose size is at offset 0). Each item is 12 bytes: a 4-byte key, then a value whose
            // data sits at offset 8. Only the first configuration's bag is kept.
            if ((eflags & 1) != 0 && !bags.containsKey(id)) {   // complex: ResTable_map_entry
              int n = b.getInt(e + 12), esz = b.getShort(e) & 0xffff;
              int[][] m = new int[n][];
              for (int j = 0; j < n; j++) { int q = e + esz + 12 * j; m[j] = new int[]{b.getInt(q), b.getInt(q + 8)}; }
              bags.put(id, m);
            }
          }
        }
        // Chunk types other than typeSpec and type are stepped over by their size.
        p += cs;
      }
    }

    static List<String> pool(ByteBuffer b, int off) {
      // The header size is at 2, the string count at 8, the flags at 16 and the string data start
      // at 20; the offset array follows the header.
      int hsz = b.getShort(off + 2) & 0xffff, count = b.getInt(off + 8), flags = b.getInt(off + 16), start = b.getInt(off + 20);
      boolean utf8 = (flags & 0x100) != 0;
      List<String> r = new ArrayList<>(count);
      for (int i = 0; i < count; i++) {
        int p = off + start + b.getInt(off + hsz + 4 * i);
        if (utf8) {
          // A UTF-8 string starts with its UTF-16 length, one byte or two when the high bit is
          // set; that length is skipped, then the byte length is read in the same form.
          if ((b.get(p++) & 0x80) != 0) p++;
          int n = b.get(p++) & 0xff;
          // For example, bytes 0x81 0x05 give (0x01 << 8) | 0x05 = 261.
          if ((n & 0x80) != 0) n = ((n & 0x7f) << 8) | (b.get(p++) & 0xff);
          byte[] x = new byte[n]; b.get(p, x); r.add(new String(x, StandardCharsets.UTF_8));
        } else {
          // The UTF-16 length counts 16-bit units and takes a second unit when its top bit is set;
          // 2n bytes follow.
          int n = b.getShort(p) & 0xffff; p += 2;
          if ((n & 0x8000) != 0) { n = ((n & 0x7fff) << 16) | (b.getShort(p) & 0xffff); p += 2; }
          byte[] x = new byte[2 * n]; b.get(p, x); r.add(new String(x, StandardCharsets.UTF_16LE));
        }
      }
      return r;
    }

    static final Set<String> KEYWORDS = Set.of("default", "class", "new", "public", "private", "static", "final", "int",
        "boolean", "true", "false", "null", "package", "import", "switch", "case", "for", "while", "do", "if", "else", "return");

    /**
     * Rebuilds an attr from its bag: the entry keyed 0x01000000 holds the format bits, and any
     * other key that names a known resource becomes an enum or flag child with its value.
     */
    String attrXml(int id, String name) {
      int[][] bag = bags.getOrDefault(id, new int[0][]);
      // 0xffff means the bag had no format entry, so no format attribute is written.
      int fmt = 0xffff;
      StringBuilder kids = new StringBuilder();
      for (int[] kv : bag) {
        if (kv[0] == 0x01000000) fmt = kv[1];
        else if ((kv[0] & 0x00ff0000) != 0 && names.containsKey(kv[0])   // enum/flag symbols are android:id/x
            && !KEYWORDS.contains(names.get(kv[0]).substring(names.get(kv[0]).indexOf('/') + 1)))   // aapt1: "invalid symbol"
          kids.append(String.format("    <%s name=\"%s\" value=\"0x%08x\"/>\n", (fmt & 0x20000) != 0 ? "flag" : "enum",
              names.get(kv[0]).substring(names.get(kv[0]).indexOf('/') + 1), kv[1]));
      }
      List<String> f = new ArrayList<>();
      String[] fn = {"reference", "string", "integer", "boolean", "color", "float", "dimension", "fraction"};
      // For example, fmt 0x11 sets bits 0 and 4, giving format="reference|color".
      if (fmt != 0xffff) for (int i = 0; i < fn.length; i++) if ((fmt & (1 << i)) != 0) f.add(fn[i]);
      // Children are kept only when the format has the enum (0x10000) or flags (0x20000) bit.
      if ((fmt & 0x30000) == 0) kids.setLength(0);
      String format = f.isEmpty() ? "" : " format=\"" + String.join("|", f) + "\"";
      return kids.length() == 0 ? "  <attr name=\"" + name + "\"" + format + "/>\n"
          : "  <attr name=\"" + name + "\"" + format + ">\n" + kids + "  </attr>\n";
    }
  }

  // ---------- R.java ----------
  static Path writeR(Path gen, String pkg, Collection<String> lines) throws IOException {
    // The TreeMap sorts the nested classes by type name; fields keep their input order.
    Map<String, List<String>> byType = new TreeMap<>();
    for (String l : lines) {   // "int attr foo 0x7f010001" | "int[] styleable Foo { 0x.., 0x.. }"
      String[] f = l.split(" ", 4);
      // For example, "int[] styleable Foo { 0x7f010001, 0x7f010002 }" becomes public static final
      // int[] Foo = new int[]{ 0x7f010001, 0x7f010002 };
      String field = f[0].equals("int[]")
          ? "public static final int[] " + f[2] + " = new int[]" + f[3].trim() + ";"
          : "public static final int " + f[2] + " = " + f[3].trim() + ";";
      byType.computeIfAbsent(f[1], k -> new ArrayList<>()).add("    " + field);
    }
    StringBuilder b = new StringBuilder("/* Generated by tools/AndroidRes.java from aapt's R.txt. */\npackage " + pkg + ";\n\npublic final class R {\n");
    for (Map.Entry<String, List<String>> e : byType.entrySet())
      b.append("  public static final class ").append(e.getKey()).append(" {\n").append(String.join("\n", e.getValue())).append("\n  }\n");
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    String text = b.append("}\n").toString();
    if (!Files.exists(f) || !Files.readString(f).equals(text)) Files.writeString(f, text);   // keep mtime: javac stays incremental
    // Returns the path whether or not the file was rewritten, so callers can drop it from their
    // stale set.
    return f;
  }

  // ---------- util ----------
  interface XmlVisitor { void visit(Path p, String s) throws IOException; }

  /**
   * A missing folder is ignored; every .xml file below dir is read whole and handed to v.
   */
  static void forXml(Path dir, XmlVisitor v) throws IOException {
    if (!Files.isDirectory(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      for (Path p : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) v.visit(p, Files.readString(p));
    }
  }

  static byte[] readZipEntry(Path zip, String name) throws IOException {
    try (ZipFile z = new ZipFile(zip.toFile())) {
      ZipEntry e = z.getEntry(name);
      // die exits, so a missing entry never reaches getInputStream.
      if (e == null) die(zip + " has no " + name);
      try (InputStream in = z.getInputStream(e)) { return in.readAllBytes(); }
    }
  }

  static void run(List<String> cmd) throws Exception {
    Process p;
    // Errors are merged into the output stream, which is read to the end before waiting, so the
    // child cannot stall on a full pipe.
    try { p = new ProcessBuilder(cmd).redirectErrorStream(true).start(); }
    catch (IOException e) { die("cannot run " + cmd.get(0) + " (apt-get install aapt android-framework-res): " + e.getMessage()); return; }
    String o = new String(p.getInputStream().readAllBytes());
    int rc = p.waitFor();
    // aapt warns once per lookup that crosses the stub/framework split: harmless, keep the log short
    String shown = Arrays.stream(o.split("\n")).filter(l -> !l.contains("is beyond type entryCount") && !l.contains("entry count inconsistent") && !l.isBlank())
        .collect(Collectors.joining("\n"));
    if (!shown.isBlank()) System.out.println(shown);
    // Output is printed before the exit code is checked, so aapt's errors stay visible when it
    // fails.
    if (rc != 0) die("failed (" + rc + "): " + String.join(" ", cmd));
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    // Reverse path order deletes children before their folders; File.delete returns false instead
    // of throwing, so a file that cannot be deleted is passed over silently.
    try (Stream<Path> s = Files.walk(d)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
  }

  /**
   * Prints to stderr and exits with status 1, so code after a die call is never reached.
   */
  static void die(String m) { System.err.println("AndroidRes: " + m); System.exit(1); }
}
