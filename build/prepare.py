#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

1. Lays the source files named in build/sources.txt into target/generated-sources/app (symlinks),
   so that kapt, kotlinc and javac compile exactly that list.
2. Unzips each AAR that Maven copied to target/aars; puts its classes on the class path (target/classes).
3. Rewrites ARouter's old support-library references to their androidx names (runtime and compiler).
4. Runs Debian's aapt over src/main/res and the AARs' res: R.java for every package, target/resources.ap_.
5. Writes Robolectric's test_config.properties.
"""
import os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
OWN_PACKAGES = ["com.syvetor.basis", "com.talratra.guang.content", "com.syvetor.syhsdk", "com.hh.dsfgg"]

SUPPORT_TO_ANDROIDX = [
    (b"android/support/v4/app/ActivityOptionsCompat", b"androidx/core/app/ActivityOptionsCompat"),
    (b"android/support/v4/app/ActivityCompat", b"androidx/core/app/ActivityCompat"),
    (b"android/support/v4/app/Fragment", b"androidx/fragment/app/Fragment"),
    (b"android/support/annotation/", b"androidx/annotation/"),
]
SUPPORT_TO_ANDROIDX += [(a.replace(b"/", b"."), b.replace(b"/", b".")) for a, b in SUPPORT_TO_ANDROIDX]


def lay_sources():
    out = os.path.join(T, "generated-sources", "app")
    shutil.rmtree(out, ignore_errors=True)
    with open(os.path.join(ROOT, "build", "sources.txt")) as f:
        for line in f:
            rel = line.strip()
            if not rel or rel.startswith("#"):
                continue
            src = os.path.join(ROOT, "src", "main", "java", rel)
            if not os.path.isfile(src):
                sys.exit("build/sources.txt names a missing file: " + rel)
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(src, dst)
    os.makedirs(out, exist_ok=True)


def remap_class(data):
    """Rewrites the UTF-8 constants of one class file."""
    count = struct.unpack(">H", data[8:10])[0]
    out, i, n = [data[:10]], 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for a, b in SUPPORT_TO_ANDROIDX:
                text = text.replace(a, b)
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            i += 3 + length
        else:
            out.append(data[i:i + 1 + sizes[tag]])
            i += 1 + sizes[tag]
        n += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b"".join(out)


def remap_jar(src, dst):
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, "w", zipfile.ZIP_DEFLATED) as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename.endswith(".class"):
                data = remap_class(data)
            zout.writestr(info.filename, data)


def unpack_aars():
    aars, classes = os.path.join(T, "aars"), os.path.join(T, "classes")
    unpacked = os.path.join(T, "aar")
    os.makedirs(classes, exist_ok=True)
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        dst = os.path.join(unpacked, name[:-4])
        if os.path.isdir(dst):
            continue
        with zipfile.ZipFile(os.path.join(aars, name)) as z:
            z.extractall(dst)
        jars = [os.path.join(dst, "classes.jar")]
        libs = os.path.join(dst, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if not os.path.isfile(jar):
                continue
            if name.startswith("arouter-api"):
                remap_jar(jar, jar + ".androidx")
                jar += ".androidx"
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if not member.startswith("META-INF/") and not member.endswith("/"):
                        z.extract(member, classes)
        patch_res(os.path.join(dst, "res"))
    processors = os.path.join(T, "processors")
    compiler = os.path.join(processors, "arouter-compiler-1.5.2.jar")
    target = os.path.join(processors, "arouter-compiler-androidx.jar")
    if os.path.isfile(compiler) and not os.path.isfile(target):
        remap_jar(compiler, target)


def patch_res(res):
    """Makes an AAR's compiled-for-aapt2 resources readable by aapt v1."""
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        for fname in os.listdir(os.path.join(res, folder)):
            if not fname.endswith(".xml"):
                continue
            path = os.path.join(res, folder, fname)
            text = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
                text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(path, "w", encoding="utf-8").write(text)


def run_aapt():
    unpacked = os.path.join(T, "aar")
    res_dirs, packages = [], []
    for name in sorted(os.listdir(unpacked)):
        manifest = os.path.join(unpacked, name, "AndroidManifest.xml")
        res = os.path.join(unpacked, name, "res")
        if os.path.isfile(manifest):
            pkg = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if pkg and os.path.isdir(res) and os.listdir(res):
                packages.append(pkg.group(1))
                res_dirs.append(res)
    r_out = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(r_out, ignore_errors=True)
    os.makedirs(r_out)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["--extra-packages", ":".join(packages + OWN_PACKAGES), "-J", r_out,
            "-F", os.path.join(T, "resources.ap_")]
    subprocess.run(cmd, check=True)


def write_test_config():
    folder = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_custom_package=com.syvetor.drama\n")


if __name__ == "__main__":
    lay_sources()
    unpack_aars()
    run_aapt()
    write_test_config()
