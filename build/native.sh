#!/usr/bin/env bash
# Builds the native library that OverlayActivity loads (the filters' per-pixel work) onto
# target/native, which the tests and the launcher put on java.library.path.
set -euo pipefail
jdk=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
mkdir -p target/native
gcc -shared -fPIC -O2 -I "$jdk/include" -I "$jdk/include/linux" \
  -o target/native/libNativeImageProcessor.so stubs/native/NativeImageProcessor.c
