#!/usr/bin/env python3
"""Android resource + AAR step for a plain-Maven build (no Gradle, no Android SDK).

Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin's
build-classpath wrote the AAR lists. It
  1. unpacks every main AAR's classes.jar (and libs/*.jar) into target/classes,
     and every test-only AAR's into target/test-classes, so kotlinc, javac and
     surefire see them (Maven itself puts no AAR on a class path);
  2. copies each AAR's res/ to target/android/res/NN-name, rewritten into what
     Debian's aapt (aapt1) accepts (see normalize());
     The app's own src/main/res gets the same, plus data-binding layouts stripped
     and res/navigation moved to res/xml (see app_resources());
  3. runs aapt once: the resource apk target/android/resources.ap_ and R.txt, the
     symbol table with the final ids;
  4. writes R.java for the app package (all symbols) and for every AAR package (its
     own R.txt symbols, same ids: what aapt's --extra-packages does, minus the bulk)
     to target/generated-sources/r, a source root of both kotlinc and javac;
  5. writes target/test-classes/com/android/tools/test_config.properties, which
     Robolectric reads to find the manifest, the resource apk and the package.

  6. stages the Java/Kotlin sources that are built: target/src-main holds a link to
     every file of src/main/java except those named in tools/build-excluded/*.txt
     (files that do not compile yet); BUILD_ALL=1 stages them all.

usage: android-res.py BASEDIR ANDROID_JAR [MIN_SDK TARGET_SDK [TARGET_DIR]]
"""
import glob, hashlib, os, re, shutil, subprocess, sys, time, zipfile
import xml.etree.ElementTree as ET

base = os.path.abspath(sys.argv[1])
android_jar = sys.argv[2]                      # aapt -I (resource table of the framework)
min_sdk = sys.argv[3] if len(sys.argv) > 3 else '24'
target_sdk = sys.argv[4] if len(sys.argv) > 4 else '35'
target = os.path.abspath(sys.argv[5]) if len(sys.argv) > 5 else os.path.join(base, 'target')
work = os.path.join(target, 'android')
classes = os.path.join(target, 'classes')
test_classes = os.path.join(target, 'test-classes')
t0 = time.time()


def log(msg):
    print(f'[android-res] {msg}', flush=True)


def read_list(name):
    p = os.path.join(work, name)
    if not os.path.exists(p):
        return []
    txt = open(p).read().strip()
    return [x for x in txt.split(os.pathsep) if x.endswith('.aar')] if txt else []


main_aars = read_list('aars-main.txt')
all_aars = read_list('aars-all.txt')
test_aars = [a for a in all_aars if a not in set(main_aars)]


def explode(aar):
    name = os.path.basename(aar)[:-4]
    d = os.path.join(work, 'aar', name)
    stamp = os.path.join(d, '.stamp')
    if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar)):
        shutil.rmtree(d, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        open(stamp, 'w').close()
    return name, d


def unpack_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith('/') or n.endswith('module-info.class') or n == 'META-INF/MANIFEST.MF':
                continue
            if n.startswith('META-INF/') and n.upper().endswith(('.SF', '.RSA', '.DSA')):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with z.open(n) as src, open(out, 'wb') as dst:
                shutil.copyfileobj(src, dst)


def manifest_package(d):
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1) if m else None


# ---- 0. sources ----------------------------------------------------------------
src_java = os.path.join(base, 'src', 'main', 'java')
staged = os.path.join(target, 'src-main')
excluded = set()   # tools/build-excluded/*.txt: one path (relative to src/main/java) a line, '#' comments
if os.environ.get('BUILD_ALL', '') not in ('1', 'true'):
    for f in glob.glob(os.path.join(base, 'tools', 'build-excluded', '*.txt')):
        excluded |= {l.split('#')[0].strip() for l in open(f, encoding='utf-8')} - {''}
shutil.rmtree(staged, ignore_errors=True)
n_src = 0
for dirpath, _, files in os.walk(src_java):
    for fn in files:
        rel = os.path.relpath(os.path.join(dirpath, fn), src_java)
        if rel in excluded or not fn.endswith(('.java', '.kt')):
            continue
        out = os.path.join(staged, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        os.symlink(os.path.join(dirpath, fn), out)
        n_src += 1
log(f'{n_src} source files staged in {os.path.relpath(staged, base)} ({len(excluded)} left out)')

# ---- 1. classes -------------------------------------------------------------
libs = []   # (name, dir) of main AARs, in Maven's class path order
# A changed AAR set (a version bumped in the pom) would leave the old classes behind:
# then start target/classes and target/test-classes afresh (nothing is compiled yet).
aar_set = '\n'.join(sorted(os.path.basename(a) for a in main_aars + test_aars))
aar_set_file = os.path.join(work, 'aar-set.txt')
if os.path.exists(aar_set_file) and open(aar_set_file).read() != aar_set:
    log('AAR set changed: clearing target/classes and target/test-classes')
    shutil.rmtree(classes, ignore_errors=True)
    shutil.rmtree(test_classes, ignore_errors=True)
os.makedirs(work, exist_ok=True)
open(aar_set_file, 'w').write(aar_set)
for aar in main_aars + test_aars:
    name, d = explode(aar)
    dest = classes if aar in main_aars else test_classes
    stamp = os.path.join(dest, 'META-INF', 'aar-classes', name)   # unpack once per clean
    if os.path.exists(stamp):
        if aar in main_aars:
            libs.append((name, d))
        continue
    for jar in [os.path.join(d, 'classes.jar')] + sorted(glob.glob(os.path.join(d, 'libs', '*.jar'))):
        if os.path.exists(jar):
            unpack_jar(jar, dest)
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, 'w').close()
    if aar in main_aars:
        libs.append((name, d))
log(f'{len(main_aars)} main AARs -> target/classes, {len(test_aars)} test AARs -> target/test-classes')

# ---- 2. resources, rewritten for aapt1 -------------------------------------
MACRO_DEF = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
MACRO_REF = re.compile(r'@macro/([A-Za-z0-9_.]+)')
FRACTION_DIMEN = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>')   # aapt1: no % in <dimen>
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ANDROID_ATTR_FORMAT = re.compile(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:[^"]*")|'
                                 r'(<attr\b[^>]*\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"')
# values-vNN folders for platforms newer than the -I jar know attributes aapt1 cannot resolve
max_api = int(os.environ.get('AAPT_MAX_API', '99'))

macros = {}
for _, d in libs:
    for f in glob.glob(os.path.join(d, 'res', 'values*', '*.xml')):
        for k, v in MACRO_DEF.findall(open(f, encoding='utf-8').read()):
            macros[k] = v.strip()


def expand_macros(text):
    for _ in range(10):
        new = MACRO_REF.sub(lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text


def api_of(folder):
    m = re.search(r'-v(\d+)(?:-|$)', folder)
    return int(m.group(1)) if m else 0


AAPT_NS = '{http://schemas.android.com/aapt}'
NS_BY_PREFIX = {'android': 'http://schemas.android.com/apk/res/android',
                'app': 'http://schemas.android.com/apk/res-auto'}
for _p, _u in list(NS_BY_PREFIX.items()) + [('aapt', AAPT_NS[1:-1]),
                                           ('tools', 'http://schemas.android.com/tools')]:
    ET.register_namespace(_p, _u)


def extract_inline(path, folder, stem, out_dir):
    """aapt2's inline <aapt:attr> resources -> separate files, as aapt2 itself does."""
    tree = ET.parse(path)
    counter = [0]

    def walk(elem):
        for child in list(elem):
            if child.tag == AAPT_NS + 'attr':
                prefix, _, local = child.get('name').rpartition(':')
                attr = '{%s}%s' % (NS_BY_PREFIX[prefix], local) if prefix else local
                inner = [c for c in child][0]
                name = f'{stem}__inline{counter[0]}'
                counter[0] += 1
                walk(inner)
                ET.ElementTree(inner).write(os.path.join(out_dir, folder, name + '.xml'),
                                            encoding='utf-8', xml_declaration=True)
                elem.remove(child)
                elem.set(attr, '@%s/%s' % (folder.split('-')[0], name))
            else:
                walk(child)

    walk(tree.getroot())
    tree.write(os.path.join(out_dir, folder, stem + '.xml'), encoding='utf-8', xml_declaration=True)


PLUS_ID = re.compile(r'@\+id/([A-Za-z0-9_.]+)')


def normalize(src_res, dst_res):
    ids = set()
    for folder in sorted(os.listdir(src_res)):
        if api_of(folder) > max_api:
            continue
        sdir = os.path.join(src_res, folder)
        for fn in sorted(os.listdir(sdir)):
            s = os.path.join(sdir, fn)
            os.makedirs(os.path.join(dst_res, folder), exist_ok=True)
            d = os.path.join(dst_res, folder, fn)
            if not fn.endswith('.xml'):
                shutil.copyfile(s, d)
                continue
            text = open(s, encoding='utf-8').read()
            ids.update(PLUS_ID.findall(text))
            if folder.startswith('values'):
                text = MACRO_DEF.sub('', text)                         # aapt2-only <macro>
                text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)  # aapt2-only <id/>
                text = FRACTION_DIMEN.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                text = ANDROID_ATTR_FORMAT.sub(lambda m: (m.group(1) or '') + (m.group(2) or '') + (m.group(3) or ''), text)
            if '@macro/' in text:
                text = expand_macros(text)
            with open(d, 'w', encoding='utf-8') as fh:
                fh.write(text)
            if '<aapt:attr' in text:
                extract_inline(d, folder, fn[:-4], dst_res)
    for f in glob.glob(os.path.join(dst_res, 'values*', '*.xml')):
        for m in re.finditer(r'<item\b[^>]*>', open(f, encoding='utf-8').read()):
            if 'type="id"' in m.group(0):
                ids.discard(re.search(r'name="([^"]+)"', m.group(0)).group(1))
    if ids:   # aapt1 rejects @id/x used before the @+id/x that declares it: declare them all up front
        os.makedirs(os.path.join(dst_res, 'values'), exist_ok=True)
        with open(os.path.join(dst_res, 'values', 'aapt1_ids.xml'), 'w', encoding='utf-8') as fh:
            fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s</resources>\n'
                     % ''.join(f'    <item type="id" name="{i}"/>\n' for i in sorted(ids)))


ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def strip_data_binding(src, dst):
    """<layout><data/>VIEW</layout> -> VIEW, as AGP's data-binding layout processor does:
    the root view gets android:tag="layout/NAME_0", every other view carrying a binding
    expression (@{..} / @={..}) gets android:tag="binding_N" (N from 1, document order)
    and loses those attributes. The app's generated *BindingImpl classes look the views
    up by these tags (mapBindings), so check their numbering against those classes."""
    tree = ET.parse(src)
    layout = tree.getroot()
    views = [c for c in layout if c.tag != 'data']
    root = views[0]
    name = os.path.basename(src)[:-4]
    root.set(ANDROID_NS + 'tag', f'layout/{name}_0')
    n = 1
    for el in root.iter():
        expr = [k for k, v in el.attrib.items() if v.strip().startswith(('@{', '@={'))]
        for k in expr:
            del el.attrib[k]
        if expr and el is not root:
            el.set(ANDROID_NS + 'tag', f'binding_{n}')
            n += 1
    ET.ElementTree(root).write(dst, encoding='utf-8', xml_declaration=True)


def app_resources(src_res):
    """src/main/res as aapt1 can take it (a rewritten copy only when needed):
    - data-binding layouts stripped (strip_data_binding);
    - res/navigation* moved to res/xml*: aapt1 knows no 'navigation' resource type.
      @navigation/x becomes @xml/x, and R.navigation is added back to R (see below);
    - then normalize(), as for the libraries (forward @id references and so on)."""
    layouts = [f for f in glob.glob(os.path.join(src_res, 'layout*', '*.xml'))
               if re.search(r'<layout[\s>]', open(f, encoding='utf-8').read())]
    nav_dirs = [d for d in glob.glob(os.path.join(src_res, 'navigation*')) if os.path.isdir(d)]
    staging = os.path.join(work, 'res-app-staging')
    dst_res = staging
    shutil.rmtree(dst_res, ignore_errors=True)
    shutil.copytree(src_res, dst_res)
    for f in layouts:
        strip_data_binding(f, os.path.join(dst_res, os.path.relpath(f, src_res)))
    if layouts:
        log(f'stripped {len(layouts)} data-binding layout(s)')
    for d in nav_dirs:
        folder = os.path.basename(d)
        target_dir = os.path.join(dst_res, 'xml' + folder[len('navigation'):])
        os.makedirs(target_dir, exist_ok=True)
        for f in os.listdir(os.path.join(dst_res, folder)):
            navigation_names.add(f.rsplit('.', 1)[0])
            shutil.move(os.path.join(dst_res, folder, f), os.path.join(target_dir, f))
        os.rmdir(os.path.join(dst_res, folder))
    if nav_dirs:
        for f in glob.glob(os.path.join(dst_res, '*', '*.xml')):
            text = open(f, encoding='utf-8').read()
            if '@navigation/' in text:
                open(f, 'w', encoding='utf-8').write(text.replace('@navigation/', '@xml/'))
        log(f'moved {len(navigation_names)} navigation graph(s) to res/xml')
    final = os.path.join(work, 'res-app')     # + the same aapt1 fixes as the libraries get
    shutil.rmtree(final, ignore_errors=True)
    normalize(staging, final)
    return final


navigation_names = set()


res_root = os.path.join(work, 'res')
key = hashlib.sha1((repr(main_aars) + repr(max_api) + open(__file__, 'rb').read().hex()).encode()).hexdigest()
key_file = os.path.join(res_root, '.key')
res_dirs, assets, packages = [], [], []
fresh = not (os.path.exists(key_file) and open(key_file).read() == key)
if fresh:
    shutil.rmtree(res_root, ignore_errors=True)
    os.makedirs(res_root)
for i, (name, d) in enumerate(libs):
    pkg = manifest_package(d)
    if pkg and pkg not in packages:
        packages.append(pkg)
    if os.path.isdir(os.path.join(d, 'assets')):
        assets.append(os.path.join(d, 'assets'))
    src = os.path.join(d, 'res')
    if os.path.isdir(src) and os.listdir(src):
        dst = os.path.join(res_root, f'{i:03d}-{name}')
        if fresh:
            normalize(src, dst)
        res_dirs.append(dst)
if fresh:
    open(key_file, 'w').write(key)

# ---- 3. aapt -----------------------------------------------------------------
manifest_src = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
manifest = os.path.join(work, 'AndroidManifest.xml')
mtext = open(manifest_src, encoding='utf-8').read()
app_package = re.search(r'package="([^"]+)"', mtext).group(1)
if '<uses-sdk' not in mtext:   # what Gradle would merge in; Robolectric reads targetSdkVersion from here
    mtext = re.sub(r'(<manifest\b[^>]*>)', r'\1\n    <uses-sdk android:minSdkVersion="%s" android:targetSdkVersion="%s"/>'
                   % (min_sdk, target_sdk), mtext, count=1)
open(manifest, 'w', encoding='utf-8').write(mtext)

apk = os.path.join(work, 'resources.ap_')
aapt_r = os.path.join(work, 'r-aapt')      # aapt's own R.java (unused: it wants -J to write R.txt)
os.makedirs(aapt_r, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', manifest, '-I', android_jar, '-F', apk, '-J', aapt_r, '--output-text-symbols', work]
app_res = os.path.join(base, 'src', 'main', 'res')
if os.path.isdir(app_res):
    cmd += ['-S', app_resources(app_res)]          # first -S wins: the app overrides its libraries
for r in res_dirs:
    cmd += ['-S', r]
app_assets = os.path.join(base, 'src', 'main', 'assets')
for a in ([app_assets] if os.path.isdir(app_assets) else []) + assets:
    cmd += ['-A', a]
open(os.path.join(work, 'aapt-command.txt'), 'w').write(' '.join(cmd) + '\n')
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write('\n'.join(l for l in (r.stdout + r.stderr).splitlines()
                               if l.strip() and 'has no default translation' not in l) + '\n')
    sys.exit(f'aapt failed ({r.returncode}); command in {work}/aapt-command.txt')
log(f'aapt: app res + {len(res_dirs)} AAR res dirs -> {os.path.relpath(apk, base)}')

# ---- 4. R classes ---------------------------------------------------------------
symbols = {}          # (type, name) -> R.txt line, ids as aapt assigned them
for line in open(os.path.join(work, 'R.txt'), encoding='utf-8'):
    parts = line.split(' ', 3)
    if len(parts) == 4:
        symbols[(parts[1], parts[2])] = line.rstrip('\n')
for n in sorted(navigation_names):     # R.navigation.x = id of xml/x (code is written against aapt2's R)
    symbols[('navigation', n)] = 'int navigation %s %s' % (n, symbols[('xml', n)].split(' ', 3)[3])

gen_new = os.path.join(work, 'r-new')
gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen_new, ignore_errors=True)


def write_r(pkg, lines):
    by_type = {}
    for l in lines:
        kind, typ, name, value = l.split(' ', 3)
        by_type.setdefault(typ, []).append(f'        public static final {kind} {name} = {value};')
    d = os.path.join(gen_new, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as fh:
        fh.write(f'/* generated by tools/android-res.py from aapt\'s R.txt */\npackage {pkg};\n\npublic final class R {{\n')
        for typ in sorted(by_type):
            fh.write(f'    public static final class {typ} {{\n' + '\n'.join(by_type[typ]) + '\n    }\n')
        fh.write('}\n')


write_r(app_package, list(symbols.values()))
missing, lib_r, done = 0, 0, {app_package}
for name, d in libs:
    pkg = manifest_package(d)
    rtxt = os.path.join(d, 'R.txt')
    if not pkg or pkg in done:
        continue
    done.add(pkg)
    if os.path.exists(rtxt):
        rlines = [l.rstrip('\n') for l in open(rtxt, encoding='utf-8') if l.count(' ') >= 3]
    elif os.path.isdir(os.path.join(d, 'res')):
        rlines = list(symbols.values())            # no R.txt: give it the whole table
    else:
        rlines = []
    lines = []
    for l in rlines:
        kind, typ, name, _ = l.split(' ', 3)
        if (typ, name) in symbols:
            lines.append(symbols[(typ, name)])
        else:   # a stale entry of an older dependency (transitive R.txt): keep the field, id 0
            missing += 1
            lines.append(f'{kind} {typ} {name} ' + ('{ }' if kind == 'int[]' else '0'))
    if lines:
        write_r(pkg, lines)
        lib_r += 1
own = os.path.join(base, 'tools', 'r-packages.txt')   # the project's own modules' R: the whole table
for pkg in ([l.strip() for l in open(own) if l.strip() and not l.startswith('#')] if os.path.exists(own) else []):
    if pkg not in done:
        done.add(pkg)
        write_r(pkg, list(symbols.values()))
if missing:
    log(f'note: {missing} symbols of library R.txt files name no resource of the apk (stale entries); given id 0')

# Sync into target/generated-sources/r, rewriting only R.java files whose text changed:
# javac then recompiles the module whenever ids move (they are inlined as constants)
# and sees nothing to do when they did not.
changed = 0
for f in glob.glob(os.path.join(gen_new, '**', 'R.java'), recursive=True):
    out = os.path.join(gen, os.path.relpath(f, gen_new))
    new = open(f, 'rb').read()
    if not (os.path.exists(out) and open(out, 'rb').read() == new):
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, 'wb').write(new)
        changed += 1
for f in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
    if not os.path.exists(os.path.join(gen_new, os.path.relpath(f, gen))):
        os.remove(f)
        changed += 1
log(f'R for {app_package} + {lib_r} library packages in target/generated-sources/r ({changed} changed)')

# ---- 5. Robolectric's build-system properties ---------------------------------
props_dir = os.path.join(test_classes, 'com', 'android', 'tools')
os.makedirs(props_dir, exist_ok=True)
with open(os.path.join(props_dir, 'test_config.properties'), 'w') as fh:
    fh.write(f'android_merged_manifest={manifest}\n'
             f'android_resource_apk={apk}\n'
             f'android_custom_package={app_package}\n'
             f'android_merged_assets={app_assets}\n')
log(f'done in {time.time() - t0:.1f}s')
