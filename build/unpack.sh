#!/bin/bash
# Unpacks each AAR: its classes (with the .kotlin_module files that Kotlin needs for top-level functions) into this module's classes, its res and manifest beside them for aapt.
set -e
T=target/android-libs
mkdir -p $T/classes
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename $f .aar)
  # uCrop 2.2.0 is built on the old support library: Jetifier rewrites it to AndroidX ($JETIFIER: its class path, from android-libs.xml).
  [ $(basename $f) = com.yalantis.ucrop.aar ] && java -cp "$JETIFIER" build/Jetify.java $f $f.j && mv $f.j $f
  rm -rf $d; mkdir -p $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
done
rm -f $T/classes/META-INF/MANIFEST.MF $T/classes/META-INF/*.SF $T/classes/META-INF/*.RSA $T/classes/META-INF/*.DSA
python3 build/fixres.py $T/aar
