#!/usr/bin/env python3
"""Finds the first-commit Java classes that do not compile yet and writes them into pom.xml's
maven-compiler-plugin <excludes> (the build's exclusion list, see README).

Run from the project folder after `mvn -q generate-sources` (R classes and AARs in target/):
    python3 tools/excludes.py            # rewrite the list in pom.xml
    python3 tools/excludes.py --check    # only print the files that fail and why
It compiles src/main/java, stubs/ and the generated R with javac, drops every file with an error,
and repeats until the rest compiles. Kotlin classes come from target/classes (built by mvn)."""
import glob, os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
SRC = 'src/main/java/'


def classpath():
    out = tempfile.mktemp()
    subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.includeScope=provided',
                    '-Dmdep.outputFile=' + out], check=True, stdout=subprocess.DEVNULL)
    cp = [p for p in open(out).read().split(':') if p.endswith('.jar')]
    cp += glob.glob('target/aar/main/*/classes.jar') + glob.glob('target/aar/main/*/libs/*.jar')
    kt = tempfile.mkdtemp()
    for f in glob.glob('target/classes/**/newcp/*.class', recursive=True):
        d = os.path.join(kt, os.path.relpath(os.path.dirname(f), 'target/classes'))
        os.makedirs(d, exist_ok=True)
        subprocess.run(['cp', f, d])
    return ':'.join(cp + [kt])


def compile_errors(files, cp):
    with tempfile.NamedTemporaryFile('w', suffix='.txt', delete=False) as lst:
        lst.write('\n'.join(files))
    out = tempfile.mkdtemp()
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '--release', '17',
                        '-Xmaxerrs', '1000000', '-d', out, '-cp', cp, '@' + lst.name],
                       capture_output=True, text=True)
    errs = {}
    for m in re.finditer(r'^(\S+\.java):(\d+): error: (.*)$', r.stderr, re.M):
        errs.setdefault(os.path.relpath(m.group(1)), []).append(m.group(2) + ': ' + m.group(3))
    return errs


def main():
    cp = classpath()
    own = sorted(glob.glob(SRC + '**/*.java', recursive=True))
    fixed = sorted(glob.glob('stubs/**/*.java', recursive=True) + glob.glob('target/generated-sources/aapt/**/*.java', recursive=True))
    out, first = set(), {}
    while True:
        errs = compile_errors([f for f in own if f not in out] + fixed, cp)
        for f, e in errs.items():
            first.setdefault(f, e)
        bad = {f for f in errs if f.startswith(SRC)}
        stubs = {f: e for f, e in errs.items() if not f.startswith(SRC)}
        if stubs:
            for f, e in stubs.items():
                print('stub error', f, e[:3])
            sys.exit(1)
        if not bad:
            break
        out |= bad
    if '--check' in sys.argv:
        for f in sorted(out):
            print(f[len(SRC):], '|', first[f][0])
        print(len(out), 'of', len(own), 'excluded')
        return
    pom = open('pom.xml').read()
    body = ''.join('            <exclude>%s</exclude>\n' % f[len(SRC):] for f in sorted(out))
    pom = re.sub(r'(<!-- classes of the first commit not in the build yet; the README says why -->\n)(.*?)(          </excludes>)',
                 lambda m: m.group(1) + body + m.group(3), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
    print(len(out), 'of', len(own), 'excluded')


main()
