#!/usr/bin/env python3
"""Android build prep for a Maven (no-Gradle) build.

Run from the pom (exec-maven-plugin, phase generate-sources) after
`dependency:list` has written the resolved artifacts to target/deps.txt.

1. unpacks every AAR dependency (Maven puts none on a class path):
   classes.jar (+ libs/*.jar) -> target/classes (compile/runtime scope)
   or target/test-classes (test scope); res/ kept for aapt.
2. runs aapt (v1) once over app res + all AAR res dirs:
   -> target/app-resources.ap_ (binary resources), the app's R.java, and one
      R.java per library package (the symbols in that AAR's R.txt, same ids).
   Library res is patched first for aapt v1 (see patch_values/patch_res).
3. generates ViewBinding classes from the app's res/layout*/*.xml
   -> target/generated-sources/viewbinding.
4. writes target/generated-test-resources/com/android/tools/test_config.properties
   so Robolectric finds the compiled resources.
"""
import os, re, sys, shutil, subprocess, zipfile, xml.etree.ElementTree as ET

SCOPES = ("compile", "runtime", "provided", "test", "system")


def arg(name, default=None):
    for a in sys.argv[1:]:
        if a.startswith("--" + name + "="):
            return a.split("=", 1)[1]
    return default


BASE = os.path.abspath(arg("basedir", "."))
TARGET = os.path.join(BASE, "target")
MANIFEST = os.path.join(BASE, arg("manifest", "src/main/AndroidManifest.xml"))
RES = os.path.join(BASE, arg("res", "src/main/res"))
ASSETS = os.path.join(BASE, arg("assets", "src/main/assets"))
FRAMEWORK = arg("framework", "/usr/share/android-framework-res/framework-res.apk")
AAPT = arg("aapt", shutil.which("aapt") or "aapt")
APK = os.path.join(TARGET, arg("apk", "app-resources.ap_"))
DEPS = os.path.join(TARGET, "deps.txt")
AAR_DIR = os.path.join(TARGET, "aar")
GEN_R = os.path.join(TARGET, "generated-sources", "r")
GEN_VB = os.path.join(TARGET, "generated-sources", "viewbinding")
GEN_TEST_RES = os.path.join(TARGET, "generated-test-resources")
CLASSES = os.path.join(TARGET, "classes")
TEST_CLASSES = os.path.join(TARGET, "test-classes")


def log(*a):
    print("[android_prep]", *a, flush=True)


def read_deps():
    """Parse `mvn dependency:list -DoutputAbsoluteArtifactFilename=true` output."""
    out = []
    for line in open(DEPS, encoding="utf-8"):
        line = re.sub(r"\x1b\[[0-9;]*m", "", line).strip()
        if not line or line.startswith("The following") or ":" not in line:
            continue
        parts = line.split(":")
        # g:a:type[:classifier]:version:scope:/abs/path (path may contain ':' on windows only)
        si = next((i for i, p in enumerate(parts) if p.split(" ")[0] in SCOPES and i >= 3), None)
        if si is None:
            continue
        g, a, typ = parts[0], parts[1], parts[2]
        scope = parts[si].split(" ")[0]
        path = ":".join(parts[si + 1:]).split(" -- ")[0].strip()
        out.append((g, a, typ, parts[si - 1], scope, path))
    return out


def unpack_aar(g, a, v, path):
    dest = os.path.join(AAR_DIR, f"{g}__{a}")
    stamp = os.path.join(dest, ".stamp")
    key = f"{path}|{os.path.getmtime(path)}"
    if not (os.path.exists(stamp) and open(stamp).read() == key):
        shutil.rmtree(dest, ignore_errors=True)
        os.makedirs(dest)
        with zipfile.ZipFile(path) as z:
            z.extractall(dest)
        if os.path.isdir(os.path.join(dest, "res")):
            patch_res(os.path.join(dest, "res"))
        open(stamp, "w").write(key)
    return dest


def excluded_prefixes():
    """Class-file path prefixes (build-tools/exclude-classes.txt) that stubs/ replaces."""
    f = os.path.join(BASE, "build-tools", "exclude-classes.txt")
    if not os.path.isfile(f):
        return ()
    return tuple(l.strip() for l in open(f, encoding="utf-8") if l.strip() and not l.startswith("#"))


def extract_jar(jar, outdir):
    skip = excluded_prefixes()
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/") or (skip and n.startswith(skip)) or n.upper() in ("META-INF/MANIFEST.MF",) or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", n, re.I):
                continue
            p = os.path.join(outdir, n)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with z.open(n) as src, open(p, "wb") as dst:
                shutil.copyfileobj(src, dst)


ATTR_RE = re.compile(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?(/>|>.*?</attr>)', re.S)


def patch_values(text):
    """Make AAR values XML (written for aapt2) acceptable to aapt v1."""
    # aapt v1 knows <item type="id" name=".."/> but not the <id name=".."/> shorthand
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>([^<]*)</id>', r'<item type="id" name="\1">\2</item>', text)

    # aapt v1 rejects an attr listed twice in one declare-styleable
    def dedupe(m):
        seen = set()

        def one(a):
            if a.group(1) in seen:
                return ""
            seen.add(a.group(1))
            return a.group(0)
        return ATTR_RE.sub(one, m.group(0))
    text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe, text, flags=re.S)
    # an android: attribute can only be referenced, not (re)defined with a format
    text = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:[^"]+")', r"\1\2", text)
    text = re.sub(r'(<attr\b[^>]*?\bname="android:[^"]+"[^>]*?)\s+format="[^"]*"', r"\1", text)
    for attr in DROP_ATTRS:
        # framework attributes newer than the framework-res.apk we link against
        text = re.sub(r'<attr\s+name="%s"\s*/>\s*' % re.escape(attr), "", text)
        text = re.sub(r'<item\s+name="%s"\s*>[^<]*</item>\s*' % re.escape(attr), "", text)
    return text


DROP_ATTRS = []


def patch_res(res):
    for d in os.listdir(res):
        full = os.path.join(res, d)
        if not os.path.isdir(full):
            continue
        for f in os.listdir(full):
            if not f.endswith(".xml"):
                continue
            p = os.path.join(full, f)
            t = open(p, encoding="utf-8").read()
            n = patch_values(t) if d.startswith("values") else t
            if not d.startswith("values"):
                # aapt v1 wants an id created (@+id) before a plain @id reference to it
                n = n.replace('="@id/', '="@+id/')
            for attr in DROP_ATTRS if not d.startswith("values") else []:
                n = re.sub(r'\s%s="[^"]*"' % re.escape(attr), "", n)
            if n != t:
                open(p, "w", encoding="utf-8").write(n)


def read_rtxt(path):
    """R.txt lines: '<int|int[]> <type> <name> <value>' -> {(type, name): line-tuple}"""
    out = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[1], parts[2], parts[3].strip())
    return out


def write_r_java(pkg, syms):
    by_type = {}
    for jt, typ, name, val in syms:
        by_type.setdefault(typ, []).append((jt, name, val))
    d = os.path.join(GEN_R, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    L = [f"/* Generated by build-tools/android_prep.py from aapt's R.txt. */\npackage {pkg};\n",
         "public final class R {"]
    for typ in sorted(by_type):
        L.append(f"  public static final class {typ} {{")
        for jt, name, val in by_type[typ]:
            if jt == "int[]":
                L.append(f"    public static final int[] {name} = {val};")
            else:
                L.append(f"    public static final int {name} = {val};")
        L.append("  }")
    L.append("}")
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write("\n".join(L) + "\n")


def manifest_package(mf):
    try:
        return ET.parse(mf).getroot().get("package")
    except Exception:
        return None


def main():
    os.makedirs(TARGET, exist_ok=True)
    deps = read_deps()
    aars = [d for d in deps if d[2] == "aar"]
    # Resource priority for aapt v1: with several -S, the leftmost wins.  App res
    # first, then libraries in Maven's dependency:list order (roughly breadth-first).
    lib_res, packages = [], []
    app_pkg = manifest_package(MANIFEST)
    for g, a, typ, v, scope, path in aars:
        d = unpack_aar(g, a, v, path)
        out = TEST_CLASSES if scope == "test" else CLASSES
        libs = os.path.join(d, "libs")
        jars = [os.path.join(d, "classes.jar")]
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if os.path.isfile(jar):
                extract_jar(jar, out)
        if scope == "test":
            continue
        res = os.path.join(d, "res")
        if os.path.isdir(res) and any(os.scandir(res)):
            lib_res.append(res)
        pkg = manifest_package(os.path.join(d, "AndroidManifest.xml"))
        rtxt = os.path.join(d, "R.txt")
        if pkg and pkg != app_pkg and pkg not in [q for q, _ in packages] and (
                (os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0) or os.path.isdir(res)):
            packages.append((pkg, rtxt if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0 else None))
    log(f"{len(aars)} AARs unpacked, {len(lib_res)} with res, {len(packages)} R packages")

    # ---- aapt ----
    shutil.rmtree(GEN_R, ignore_errors=True)
    os.makedirs(GEN_R)
    cmd = [AAPT, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", GEN_R, "-F", APK]
    if os.path.isdir(RES):
        cmd += ["-S", RES]
    for r in lib_res:
        cmd += ["-S", r]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    symdir = os.path.join(TARGET, "aapt-symbols")
    os.makedirs(symdir, exist_ok=True)
    cmd += ["--output-text-symbols", symdir]
    log("running aapt with", len(lib_res) + 1, "res dirs")
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.stdout.strip():
        print(p.stdout)
    if p.returncode != 0:
        print(p.stderr, file=sys.stderr)
        sys.exit("aapt failed")
    elif p.stderr.strip():
        warn = [l for l in p.stderr.splitlines() if l.strip()]
        log(f"aapt: {len(warn)} warning lines (first: {warn[0][:200]})")
    # One R class per library package, holding the symbols that library's R.txt
    # names, with the ids aapt just assigned (what AGP does; far smaller than
    # aapt --extra-packages, which copies every symbol into every package).
    app_syms = read_rtxt(os.path.join(symdir, "R.txt"))
    for pkg, rtxt in packages:
        wanted = read_rtxt(rtxt) if rtxt else app_syms
        write_r_java(pkg, [app_syms[k] for k in wanted if k in app_syms])

    # ---- view binding ----
    shutil.rmtree(GEN_VB, ignore_errors=True)
    import viewbinding_gen
    n = viewbinding_gen.generate(RES, app_pkg, GEN_VB)
    log(f"{n} ViewBinding classes generated")

    # ---- Robolectric test config ----
    cfg_dir = os.path.join(GEN_TEST_RES, "com", "android", "tools")
    os.makedirs(cfg_dir, exist_ok=True)
    with open(os.path.join(cfg_dir, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_resource_apk={APK}\n")
        f.write(f"android_custom_package={app_pkg}\n")


if __name__ == "__main__":
    sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
    main()
