#!/usr/bin/env python3
"""Dev-time: compiles, and adds each source file that fails to build-excludes.txt, until the build compiles.
Usage: python3 tools/excludes.py [--retry]   (--retry first empties the list, to find what compiles now)"""
import re, subprocess, sys
LIST = "build-excludes.txt"
ERR = re.compile(r"(?:file://)?/\S*?/target/java-src/(\S+?\.(?:kt|java))[:\[]")

def read():
    return [l.strip() for l in open(LIST) if l.strip() and not l.startswith("#")]

def write(paths):
    head = [l for l in open(LIST) if l.startswith("#")]
    open(LIST, "w").write("".join(head) + "".join(p + "\n" for p in sorted(set(paths))))

if "--retry" in sys.argv:
    write([])
while True:
    r = subprocess.run(["mvn", "-B", "-o", "compile"], capture_output=True, text=True)
    bad = {m.group(1) for l in r.stdout.splitlines() if "ERROR" in l or l.startswith("e:") for m in [ERR.search(l)] if m}
    print(f"{len(bad)} failing files", flush=True)
    if r.returncode == 0 or not bad:
        print("BUILD OK" if r.returncode == 0 else r.stdout[-3000:])
        break
    write(read() + list(bad))
