#!/usr/bin/env python3
"""Works out which source files are not yet built and writes them into pom.xml's ONE exclusion list.

A file is built when it and everything it names compile. The loop: compile all candidate files of
src/main/java and stubs/ (javac, no source path, so an excluded file is never pulled in), drop every file
with an error and every file that names a dropped one, and repeat until javac reports nothing.
Run from the project root after `mvn generate-sources` (R and the AAR classes must be there):
    python3 .ci/excludes.py            rewrite the list in pom.xml
    python3 .ci/excludes.py --check    only print what would be excluded
    python3 .ci/excludes.py --tests    after `mvn compile`: keep out the tests that do not compile yet
"""
import glob, os, re, subprocess, sys, tempfile

def write_block(marker, pats):
    pom = open("pom.xml").read()
    tag = "testExclude" if marker == "TESTEXCLUDES" else "exclude"
    ind = re.search(rf"\n( *)<!--{marker}-END-->", pom).group(1)
    block = "".join(f"{ind}<{tag}>{p}</{tag}>\n" for p in pats)
    pom = re.sub(rf"(<!--{marker}-BEGIN-->\n)(.*?)( *<!--{marker}-END-->)", lambda m: m.group(1) + block + m.group(3),
                 pom, flags=re.S)
    open("pom.xml", "w").write(pom)

if "--tests" in sys.argv:
    r = subprocess.run(["mvn", "-q", "-B", "-o", "dependency:build-classpath", "-Dmdep.outputFile=target/excl-cp.txt"],
                       capture_output=True, text=True)
    cp = [open("target/excl-cp.txt").read().strip(), "target/classes", "target/aar/androidx.test.monitor/classes.jar"]
    tests = sorted(os.path.join(dp, f) for dp, dn, fn in os.walk("src/test/java") for f in fn if f.endswith(".java"))
    tmp = tempfile.mkdtemp()
    out = set()
    while True:
        cand = [t for t in tests if t not in out]
        if not cand:
            break
        res = subprocess.run(["javac", "-nowarn", "-proc:none", "-encoding", "UTF-8", "-implicit:none", "-d", tmp, "-cp", ":".join(cp),
                              "-sourcepath", ""] + cand, capture_output=True, text=True)
        bad = set(m.group(1) for m in re.finditer(r"^(\S+\.java):\d+: error:", res.stdout + res.stderr, re.M))
        if not bad:
            break
        out |= bad
    write_block("TESTEXCLUDES", [os.path.relpath(t, "src/test/java") for t in sorted(out)])
    print(f"tests kept out: {len(out)} of {len(tests)}", file=sys.stderr)
    sys.exit(0)

ROOTS = ["src/main/java", "stubs"]
# kept out on purpose, whether or not they compile (the README says why)
KEEP_OUT = [
    "src/main/java/android/databinding/DataBinderMapper.java",  # older mapper generation; the runtime stand-in's base has its name
]
files = {}
for root in ROOTS:
    for dp, dn, fn in os.walk(root):
        for f in fn:
            if f.endswith(".java"):
                p = os.path.join(dp, f)
                files[p] = os.path.relpath(p, root)
kept = {p: files.pop(p) for p in KEEP_OUT if p in files}
cls = {}  # fully qualified class name -> file
info = {}
for p in files:
    t = open(p, encoding="utf-8", errors="replace").read()
    pkg = re.search(r"^\s*package\s+([\w.]+)\s*;", t, re.M)
    pkg = pkg.group(1) if pkg else ""
    name = os.path.basename(p)[:-5]
    cls[(pkg + "." if pkg else "") + name] = p
    imports = re.findall(r"^\s*import\s+(?:static\s+)?([\w.]+)\s*;", t, re.M)
    wild = re.findall(r"^\s*import\s+([\w.]+)\.\*\s*;", t, re.M)
    t = re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'', " ", t, flags=re.S)
    # a word right after a dot names a nested type or member of its qualifier, and a type declared in the
    # file itself shadows the package's type of that name: neither is a use of a same-package class
    words = set(w for dot, w in re.findall(r"(\.\s*)?\b([A-Z]\w*)\b", t) if not dot)
    words -= set(re.findall(r"\b(?:class|interface|enum)\s+([A-Z]\w*)", t)) - {name}
    info[p] = (pkg, imports, wild, words, t)
by_pkg = {}
for q, p in cls.items():
    by_pkg.setdefault(q.rsplit(".", 1)[0] if "." in q else "", {})[q.rsplit(".", 1)[-1]] = p
deps = {p: set() for p in files}
for p, (pkg, imports, wild, words, t) in info.items():
    for imp in imports:
        parts = imp.split(".")
        for i in range(len(parts), 0, -1):  # the outer class for nested or static imports
            q = ".".join(parts[:i])
            if q in cls:
                deps[p].add(cls[q]); break
    for w in words:
        for pk in [pkg] + wild:
            f = by_pkg.get(pk, {}).get(w)
            if f and f != p:
                deps[p].add(f)
    for q in set(re.findall(r"\b((?:[a-z]\w*\.)+[A-Z]\w*)", t)):  # fully qualified uses
        if q in cls and cls[q] != p:
            deps[p].add(cls[q])
rdeps = {p: set() for p in files}
for p, ds in deps.items():
    for d in ds:
        rdeps[d].add(p)

cp = []
r = subprocess.run(["mvn", "-q", "-B", "-o", "dependency:build-classpath", "-Dmdep.outputFile=target/excl-cp.txt"],
                   capture_output=True, text=True)
if r.returncode == 0:
    cp.append(open("target/excl-cp.txt").read().strip())
cp += glob.glob("target/aar/*/classes.jar") + glob.glob("target/aar/*/libs/*.jar")
rsrc = glob.glob("target/generated-sources/r/**/*.java", recursive=True)

why = {}
def drop(start, out):
    stack = [(f, None) for f in start]
    while stack:
        f, cause = stack.pop()
        if f in out:
            continue
        out.add(f)
        why[f] = cause
        stack.extend((g, f) for g in rdeps[f] - out)

out = set()
ERR = re.compile(r"^(\S+\.java):\d+: error:")
tmp = tempfile.mkdtemp()
for rnd in range(40):
    cand = [p for p in files if p not in out and os.path.exists(p)]
    with open(f"{tmp}/srcs.txt", "w") as f:
        f.write("\n".join(cand + rsrc))
    res = subprocess.run(["javac", "-J-Xmx8g", "-nowarn", "-proc:none", "-encoding", "UTF-8", "-Xmaxerrs", "10000000",
                          "-XDshould-stop.ifError=FLOW", "-implicit:none", "-d", f"{tmp}/classes", "-cp", ":".join(cp),
                          "-sourcepath", "", f"@{tmp}/srcs.txt"], capture_output=True, text=True)
    bad = set()
    for line in (res.stdout + res.stderr).split("\n"):
        m = ERR.match(line)
        if m and m.group(1) in files:
            bad.add(m.group(1))
    if res.returncode != 0 and not bad:
        if "file not found" in res.stdout + res.stderr:
            continue  # a file went away while this ran
        print(res.stdout[-3000:], res.stderr[-3000:]); sys.exit(1)
    print(f"round {rnd}: {len(cand)} candidates, {len(bad)} with errors", file=sys.stderr)
    if not bad:
        break
    drop(bad, out)

# collapse into patterns: a whole folder (with its sub-folders) where nothing under it is built
rel = {files[p]: (p in out) for p in files}
for p in rsrc:  # R is always built: no pattern may cover it
    rel[os.path.relpath(p, "target/generated-sources/r")] = False
dirs = {}
for f, o in rel.items():
    d = os.path.dirname(f)
    while True:
        dirs.setdefault(d, []).append(o)
        if not d:
            break
        d = os.path.dirname(d)
pats = []
covered = set()
for f in sorted(rel):
    if not rel[f]:
        continue
    d = os.path.dirname(f); best = None
    while d:
        if all(dirs[d]):
            best = d
        d = os.path.dirname(d)
    if best:
        if best not in covered:
            covered.add(best); pats.append(best + "/**")
    else:
        sib = [g for g in rel if os.path.dirname(g) == os.path.dirname(f)]
        if all(rel[g] for g in sib):
            pat = os.path.dirname(f) + "/*.java"
            if pat not in pats:
                pats.append(pat)
        else:
            pats.append(f)
pats += sorted(kept.values())
built = sum(1 for o in rel.values() if not o)
print(f"built: {built} files, not yet built: {len(out)} files in {len(pats)} patterns", file=sys.stderr)
if "--why" in sys.argv:  # --why PATH: the chain of files that keeps PATH out
    f = sys.argv[sys.argv.index("--why") + 1]
    while f:
        print(f)
        f = why.get(f)
    sys.exit(0)
if "--check" in sys.argv:
    print("\n".join(pats)); sys.exit(0)
write_block("EXCLUDES", pats)
open("target/not-built.txt", "w").write("\n".join(sorted(files[p] for p in out)) + "\n")
