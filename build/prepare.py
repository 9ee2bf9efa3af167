#!/usr/bin/env python3
"""Build step that Maven runs before compiling (generate-sources), from the project's root.

1. Links each file that build-files.txt names (and every file under stubs/) into target/src, the one source root.
2. Unpacks each AAR of the library set (target/aar, copied there by maven-dependency-plugin): its classes.jar and
   libs/*.jar go into target/classes, so that they are on the compile and test class paths; its res/ is rewritten
   for Android 10's aapt (see shared notes: macros, <id/>, styleable formats, -v30+ folders, attributes that the
   API 29 framework lacks, percent dimens, forward @id references).
3. Links src/main/res with the AARs' res against Debian's framework-res.apk into target/resources.ap_, writes the
   app's R and, from each AAR's R.txt, an R for each library package.
4. Writes com/android/tools/test_config.properties, with which Robolectric loads that resource APK.
"""
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "nz.co.ixletro.android.pickup"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")


def link_sources():
    out = os.path.join(TARGET, "src")
    shutil.rmtree(out, ignore_errors=True)
    files = []
    with open(os.path.join(ROOT, "build-files.txt")) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                files.append((line, os.path.relpath(line, "src/main/java")))
    stubs = os.path.join(ROOT, "stubs")
    for folder, _, names in os.walk(stubs):
        for name in names:
            if name.endswith((".kt", ".java")):
                path = os.path.relpath(os.path.join(folder, name), ROOT)
                files.append((path, os.path.relpath(path, "stubs")))
    for path, rel in files:
        src = os.path.join(ROOT, path)
        if not os.path.exists(src):
            sys.exit("build-files.txt names a missing file: " + path)
        dst = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        if not os.path.lexists(dst):  # a line named twice (e.g. after a union merge) links once
            os.symlink(src, dst)
    print("prepare: %d source files" % len(files))


def framework_attrs():
    cache = os.path.join(TARGET, "framework-attrs.txt")
    if not os.path.exists(cache):
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r"android:attr/(\w+)", dump)))
        with open(cache, "w") as f:
            f.write("\n".join(names))
    with open(cache) as f:
        return set(f.read().split())


def unzip_classes(jar_bytes, out, record):
    import io
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name.endswith("module-info.class") or name.upper().startswith("META-INF/MANIFEST"):
                continue
            if name.startswith("META-INF/") and name.endswith((".SF", ".RSA", ".DSA")):
                continue
            dst = os.path.join(out, name)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            with open(dst, "wb") as f:
                f.write(jar.read(entry))
            record.write(name + "\n")


VERSION_QUALIFIER = re.compile(r"-v(\d+)(-|$)")


def rewrite_res(res_dir, attrs, macros):
    """Rewrites an AAR's res copy in place so that Android 10's aapt links it."""
    def missing(name):
        return name not in attrs

    attr_ref = re.compile(r"[?@]android:(?:attr/)?(\w+)")
    for folder in os.listdir(res_dir):
        path = os.path.join(res_dir, folder)
        m = VERSION_QUALIFIER.search(folder)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(path)
            continue
        for name in os.listdir(path):
            if not name.endswith(".xml"):
                continue
            file = os.path.join(path, name)
            with open(file, encoding="utf-8") as f:
                text = f.read()
            original = text
            text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
            text = re.sub(r"<dimen\s+name=\"([^\"]+)\">([^<]*%)</dimen>", r'<item name="\1" type="dimen">\2</item>', text)
            text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", lambda m: fix_styleable(m.group(0), missing),
                          text, flags=re.S)
            # style items and attributes that the framework lacks, or whose value names a lacking attribute
            text = re.sub(r"<item\s+name=\"android:(\w+)\"[^>]*>.*?</item>",
                          lambda m: "" if missing(m.group(1)) else m.group(0), text, flags=re.S)
            text = re.sub(r"<item\s+name=\"[^\"]+\"[^>]*>\s*\?android:(?:attr/)?(\w+)\s*</item>",
                          lambda m: "" if missing(m.group(1)) else m.group(0), text)
            text = re.sub(r"\s+android:(\w+)=\"([^\"]*)\"",
                          lambda m: "" if missing(m.group(1)) or any(missing(a) for a in attr_ref.findall(m.group(2)))
                          else m.group(0), text)
            text = re.sub(r"\s+[\w]+:\w+=\"\?android:(?:attr/)?(\w+)\"",
                          lambda m: "" if missing(m.group(1)) else m.group(0), text)
            if folder.startswith(("layout", "menu")):
                text = re.sub(r"\"@id/", "\"@+id/", text)
            if text != original:
                with open(file, "w", encoding="utf-8") as f:
                    f.write(text)


def fix_styleable(block, missing):
    seen = set()

    def attr(m):
        name = m.group(2)
        if name in seen or (name.startswith("android:") and missing(name[8:])):
            return ""
        seen.add(name)
        if name.startswith("android:"):
            return re.sub(r"\s+format=\"[^\"]*\"", "", m.group(0))
        return m.group(0)
    return re.sub(r"<attr\b([^>]*?)\bname=\"([^\"]+)\"[^>]*?(?:/>|>.*?</attr>)", attr, block, flags=re.S)


def unpack_aars():
    """Returns [(package, res dir or None, R.txt or None)] for each AAR."""
    aar_dir = os.path.join(TARGET, "aar")
    classes = os.path.join(TARGET, "classes")
    out = os.path.join(TARGET, "aars")
    os.makedirs(classes, exist_ok=True)
    attrs = None
    libs = []
    names = sorted(n for n in os.listdir(aar_dir) if n.endswith(".aar"))
    pending = []
    for name in names:
        stem = name[:-4]
        dst = os.path.join(out, stem)
        stamp = os.path.join(classes, ".aar-" + stem)
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            listing = set(aar.namelist())
            if not os.path.exists(stamp) or not os.path.exists(dst):
                shutil.rmtree(dst, ignore_errors=True)
                os.makedirs(dst)
                record = open(os.path.join(dst, "classes.txt"), "w")
                for entry in aar.namelist():
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        unzip_classes(aar.read(entry), classes, record)
                    elif entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml"):
                        if not entry.endswith("/"):
                            aar.extract(entry, dst)
                record.close()
                pending.append(dst)
                open(stamp, "w").close()
        with open(os.path.join(dst, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r"package=\"([^\"]+)\"", f.read()).group(1)
        res = os.path.join(dst, "res")
        rtxt = os.path.join(dst, "R.txt")
        libs.append((package, res if os.path.isdir(res) and os.listdir(res) else None,
                     rtxt if os.path.exists(rtxt) else None))
    remove_stale_classes(classes, [os.path.join(out, n[:-4], "classes.txt") for n in names])
    if pending:
        attrs = framework_attrs()
        macros = {}
        for dst in [os.path.join(out, n[:-4]) for n in names]:
            values = os.path.join(dst, "res", "values", "values.xml")
            if os.path.exists(values):
                with open(values, encoding="utf-8") as f:
                    for m in re.finditer(r"<macro\s+name=\"([^\"]+)\">(.*?)</macro>", f.read(), re.S):
                        macros[m.group(1)] = m.group(2).strip()
        for dst in pending:
            if os.path.isdir(os.path.join(dst, "res")):
                rewrite_res(os.path.join(dst, "res"), attrs, macros)
        print("prepare: unpacked %d AARs" % len(pending))
    return libs


def remove_stale_classes(classes, records):
    """Deletes what an earlier compile left in target/classes, so that each build compiles the listed files alone."""
    keep = set()
    for record in records:
        with open(record) as f:
            keep.update(os.path.join(classes, line.rstrip("\n")) for line in f)
    for folder, _, names in os.walk(classes):
        for name in names:
            path = os.path.join(folder, name)
            if not name.startswith(".aar-") and path not in keep:
                os.remove(path)


def signature(paths):
    h = hashlib.sha1()
    for path in paths:
        for folder, _, names in sorted(os.walk(path)) if os.path.isdir(path) else [(os.path.dirname(path), [], [os.path.basename(path)])]:
            for name in sorted(names):
                file = os.path.join(folder, name)
                if os.path.exists(file):
                    h.update(("%s %d %d\n" % (file, os.path.getmtime(file), os.path.getsize(file))).encode())
    return h.hexdigest()


def link_resources(libs):
    gen = os.path.join(TARGET, "generated-sources", "r")
    apk = os.path.join(TARGET, "resources.ap_")
    stamp_file = os.path.join(TARGET, ".res-stamp")
    res_dirs = [d for _, d, _ in libs if d]
    sig = signature([MANIFEST, APP_RES, ASSETS, os.path.join(ROOT, "build/prepare.py")] + res_dirs)
    if os.path.exists(stamp_file) and open(stamp_file).read() == sig and os.path.exists(apk):
        return
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(TARGET, "symbols")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
           "-J", gen, "-F", apk, "--output-text-symbols", symbols]
    if os.path.isdir(APP_RES):
        cmd += ["-S", APP_RES]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    run = subprocess.run(cmd, capture_output=True, text=True)
    if run.returncode != 0:
        sys.stderr.write(run.stderr)
        sys.exit("aapt failed")
    table = read_symbols(os.path.join(symbols, "R.txt"))
    by_package = {}
    for package, _, rtxt in libs:
        if rtxt and package != APP_PACKAGE:
            by_package.setdefault(package, {}).update(read_symbols(rtxt))
    for package, entries in by_package.items():
        write_r(gen, package, entries, table)
    with open(stamp_file, "w") as f:
        f.write(sig)
    print("prepare: linked resources, R for %d library packages" % len(by_package))


def read_symbols(path):
    entries = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                entries[(parts[0], parts[1], parts[2])] = parts[3].strip()
    return entries


def write_r(gen, package, entries, table):
    classes = {}
    for (kind, rtype, name), value in sorted(entries.items()):
        value = table.get((kind, rtype, name), "{ }" if kind == "int[]" else "0")
        classes.setdefault(rtype, []).append("    public static final %s %s = %s;" % (
            kind, name, value if kind == "int" else "{ %s }" % value.strip("{} ")))
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for rtype, lines in classes.items():
            f.write("  public static final class %s {\n%s\n  }\n" % (rtype, "\n".join(lines)))
        f.write("}\n")


def write_test_config():
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    assets = ASSETS if os.path.isdir(ASSETS) else os.path.join(TARGET, "assets")
    os.makedirs(assets, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    link_sources()
    link_resources(unpack_aars())
    write_test_config()
