#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that Maven resolved (listed in Maven's order
# by maven-dependency-plugin), puts their classes on the class paths (test-only AARs on the test
# class path) and runs Debian's aapt once, for R.java and the resource package Robolectric reads.
set -euo pipefail
target=$1
main=$(tr ':' ' ' < "$target/aars-main.txt")
all=$(tr ':' ' ' < "$target/aars-test.txt")
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=()
packages=()
for aar in $all; do
    dir="$target/aars/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    out="$target/test-classes"
    if [[ " $main " == *" $aar "* ]]; then
        out="$target/classes"
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$out" && jar xf "$jar")
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
