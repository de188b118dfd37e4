#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml), from the project's top folder:
`python3 build/prepare.py [build folder] [exclude list]` (defaults: target, build/excluded.txt).

1. Unpacks each AAR's classes (target/aars, copied there by maven-dependency-plugin) into
   target/classes, the androidx.test ones into target/test-classes: Maven puts no AAR on a class path.
2. Copies src/main/java, less the paths in build/excluded.txt, and the stand-ins in stubs/ to
   target/src, the one source folder both compilers read; src/test/java likewise to target/test-src
   (the list names a test by its path from the top, src/test/java/...).
3. Links src/main/res and stubs/res with the AARs' res through Debian's aapt (v1, API 29
   framework-res), after the mechanical rewrites aapt v1 needs, and writes the R classes: the full
   table for the app and the R packages its code names, each library its own symbols.
4. Writes the merged manifest and Robolectric's test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

TOP = os.getcwd()
T = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(TOP, "target")
EXCLUDED = sys.argv[2] if len(sys.argv) > 2 else os.path.join(TOP, "build", "excluded.txt")
APP = "com.midator.pulse"
# R packages the app's code names besides its own; they get the app's full table.
APP_R_PACKAGES = [APP, "com.midator.common", "com.midator.pay", "com.base.subscribe", "com.jywell.phonelogin"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "http://schemas.android.com/apk/res/android"
LSTAR = 0x01010647  # android:lStar on newer platforms; core reads ColorStateListItem_android_lStar


def unpack_classes():
    """Each AAR's classes.jar and libs/*.jar into the class folders, once per AAR."""
    done_dir = os.path.join(T, "aar-done")
    os.makedirs(done_dir, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        marker = os.path.join(done_dir, name)
        if os.path.exists(marker):
            continue
        out = os.path.join(T, "test-classes" if name.startswith("androidx.test") else "classes")
        os.makedirs(out, exist_ok=True)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    jar = os.path.join(T, "tmp.jar")
                    with open(jar, "wb") as f:
                        f.write(z.read(entry))
                    with zipfile.ZipFile(jar) as j:
                        for e in j.namelist():
                            if e.endswith("/") or e.startswith("META-INF/") and not (
                                    e.startswith("META-INF/services/") or e.endswith(".kotlin_module")):
                                continue
                            dest = os.path.join(out, e)
                            os.makedirs(os.path.dirname(dest), exist_ok=True)
                            data = j.read(e)
                            if e.startswith("META-INF/services/") and os.path.exists(dest):
                                with open(dest, "ab") as f:
                                    f.write(b"\n" + data)
                            else:
                                with open(dest, "wb") as f:
                                    f.write(data)
                    os.remove(jar)
            res = os.path.join(T, "aar-res", name)
            shutil.rmtree(res, ignore_errors=True)
            for entry in z.namelist():
                if entry.startswith("res/") and not entry.endswith("/") or entry in ("AndroidManifest.xml", "R.txt"):
                    dest = os.path.join(res, entry)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    with open(dest, "wb") as f:
                        f.write(z.read(entry))
            if os.path.isdir(os.path.join(res, "res")):
                rewrite_res(os.path.join(res, "res"))
        open(marker, "w").close()


def rewrite_res(res):
    """The rewrites aapt v1 (API 29) needs to read library resources as shipped."""
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)(-|$)", d)
        if d.startswith("navigation") or (m and int(m.group(1)) > 29):
            shutil.rmtree(os.path.join(res, d))
    macros, fractions = {}, set()
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()
        fractions.update(re.findall(r'<dimen name="([^"]+)">[\d.]+%</dimen>', text))
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"\s*<macro name=[^>]*>[^<]*</macro>", "", text)
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', new)
        new = re.sub(r"@dimen/([\w.]+)", lambda m: "@fraction/" + m.group(1) if m.group(1) in fractions else m.group(0), new)
        new = re.sub(r'<attr (?:format="[^"]*" )?name="(android:\w+)"(?: format="[^"]*")?\s*/>', r'<attr name="\1"/>', new)
        new = re.sub(r'\s*<attr name="android:lStar"[^>]*/>', "", new)
        new = re.sub(r'\s+android:lStar="[^"]*"', "", new)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def copy_sources():
    src = os.path.join(T, "src")
    shutil.rmtree(src, ignore_errors=True)
    excluded = set()
    with open(EXCLUDED, encoding="utf-8") as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                excluded.add(line)
    for base, out, prefix in (("src/main/java", src, ""), ("src/test/java", os.path.join(T, "test-src"), "src/test/java/")):
        shutil.rmtree(out, ignore_errors=True)
        for root, _, files in os.walk(os.path.join(TOP, base)):
            for name in files:
                rel = os.path.relpath(os.path.join(root, name), os.path.join(TOP, base))
                if prefix + rel not in excluded:
                    dest = os.path.join(out, rel)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    shutil.copyfile(os.path.join(root, name), dest)
    stubs = os.path.join(TOP, "stubs")
    for path in glob.glob(os.path.join(stubs, "**", "*.*"), recursive=True):
        rel = os.path.relpath(path, stubs)
        if path.endswith((".java", ".kt")) and not rel.startswith(("res", "server")) and rel not in excluded:
            dest = os.path.join(src, os.path.relpath(path, stubs))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copyfile(path, dest)


def aar_dirs():
    return [d for d in sorted(glob.glob(os.path.join(T, "aar-res", "*"))) if not os.path.basename(d).startswith("androidx.test")]


def merge_manifest():
    ET.register_namespace("android", ANDROID_NS)
    ET.register_namespace("tools", "http://schemas.android.com/tools")
    app = ET.parse(os.path.join(TOP, "src", "main", "AndroidManifest.xml"))
    application = app.getroot().find("application")
    key = "{%s}name" % ANDROID_NS
    have = {e.get(key) for e in application}
    perms = {e.get(key) for e in app.getroot().findall("uses-permission")}
    for d in aar_dirs():
        path = os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(path):
            continue
        text = open(path, encoding="utf-8").read().replace("${applicationId}", APP)
        root = ET.fromstring(text)
        for p in root.findall("uses-permission"):
            if p.get(key) not in perms:
                perms.add(p.get(key))
                app.getroot().insert(0, p)
        lib_app = root.find("application")
        for e in lib_app if lib_app is not None else []:
            if e.get(key) in have:
                continue
            have.add(e.get(key))
            for el in e.iter():
                for a in [a for a in el.attrib if a.startswith("{http://schemas.android.com/tools}")]:
                    del el.attrib[a]
            application.append(e)
    out = os.path.join(T, "AndroidManifest.xml")
    app.write(out, encoding="utf-8", xml_declaration=True)
    return out


def link_resources(manifest):
    gen = os.path.join(T, "res-ids", "res", "values")
    os.makedirs(gen, exist_ok=True)
    res_dirs = [os.path.join(TOP, "src", "main", "res"), os.path.join(TOP, "stubs", "res")]
    res_dirs = [d for d in res_dirs if os.path.isdir(d)] + [os.path.join(d, "res") for d in aar_dirs() if os.path.isdir(os.path.join(d, "res"))]
    ids = set()
    for d in res_dirs:
        for path in glob.glob(os.path.join(d, "*", "*.xml")):
            ids.update(re.findall(r'"@\+?id/([\w.]+)"', open(path, encoding="utf-8").read()))
    with open(os.path.join(gen, "ids.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    rdir = os.path.join(T, "r")
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    cmd = ["aapt", "package", "-f", "--no-crunch", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-F", os.path.join(T, "app.ap_"), "-J", rdir, "--output-text-symbols", rdir]
    assets = os.path.join(TOP, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for d in res_dirs + [os.path.dirname(gen)]:
        cmd += ["-S", d]
    p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if p.returncode:
        sys.exit("aapt failed:\n" + p.stdout[-20000:])
    return os.path.join(rdir, "R.txt")


def write_r(rtxt):
    table = {}  # type -> {name: (kind, value)}
    for line in open(rtxt, encoding="utf-8"):
        kind, typ, name, value = line.rstrip("\n").split(" ", 3)
        table.setdefault(typ, {})[name] = (kind, value)
    styleable = table.get("styleable", {})
    if "ColorStateListItem" in styleable and "ColorStateListItem_android_lStar" not in styleable:
        ids = [int(x, 16) for x in re.findall(r"0x[0-9a-f]+", styleable["ColorStateListItem"][1])]
        names = sorted((v[1], k) for k, v in styleable.items() if k.startswith("ColorStateListItem_"))
        attrs = [(ids[int(i)], k) for i, k in names] + [(LSTAR, "ColorStateListItem_android_lStar")]
        attrs.sort()
        styleable["ColorStateListItem"] = ("int[]", "{ %s }" % ", ".join("0x%08x" % a for a, _ in attrs))
        for i, (_, k) in enumerate(attrs):
            styleable[k] = ("int", str(i))
    src = os.path.join(T, "src")

    def emit(package, symbols):
        lines = ["package %s;" % package, "", "public final class R {"]
        for typ in sorted(symbols):
            lines.append("  public static final class %s {" % typ)
            for name, (kind, value) in sorted(symbols[typ].items()):
                value = value if kind == "int" else "new int[] %s" % value
                lines.append("    public static final %s %s = %s;" % (kind, name, value))
            lines.append("  }")
        lines.append("}")
        path = os.path.join(src, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as f:
            f.write("\n".join(lines) + "\n")

    for package in APP_R_PACKAGES:
        emit(package, table)
    done = set(APP_R_PACKAGES)
    for d in aar_dirs():
        man, own = os.path.join(d, "AndroidManifest.xml"), os.path.join(d, "R.txt")
        if not os.path.exists(man):
            continue
        package = ET.parse(man).getroot().get("package")
        if not package or package in done or not os.path.exists(own):
            continue
        done.add(package)
        symbols = {}
        for line in open(own, encoding="utf-8"):
            parts = line.split(" ", 3)
            if len(parts) == 4 and parts[2] in table.get(parts[1], {}):
                symbols.setdefault(parts[1], {})[parts[2]] = table[parts[1]][parts[2]]
        emit(package, symbols)


def write_test_config(manifest):
    path = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, os.path.join(T, "app.ap_"), APP))


def main():
    os.makedirs(T, exist_ok=True)
    unpack_classes()
    copy_sources()
    manifest = merge_manifest()
    write_r(link_resources(manifest))
    write_test_config(manifest)


if __name__ == "__main__":
    main()
