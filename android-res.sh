#!/bin/bash
# Run by exec-maven-plugin after copy-dependencies put every AAR into target/aar.
# Puts each AAR's classes.jar + libs/*.jar into target/classes, and compiles app res + all AAR res with aapt into
# R classes (one per AAR package) and target/res.apk, which Robolectric loads via test_config.properties.
set -euo pipefail
T=$PWD/target; trap 'rm -rf $T/aar' EXIT   # copy-dependencies refills it next build: no stale AARs linger
rm -rf $T/aarx $T/gen $T/assets $T/classes; mkdir -p $T/aarx $T/classes $T/gen $T/assets $T/test-classes/com/android/tools
res=(); pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aarx/$(basename $aar .aar); unzip -qo $aar -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  [ -d $d/assets ] && cp -r $d/assets/. $T/assets/
  if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
    sed -i 's/<id name=/<item type="id" name=/' $d/res/values*/*.xml   # aapt1 lacks the <id/> shorthand
    res+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  fi
done
mkdir -p $T/assets/fonts; cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf $T/assets/fonts/roboto_regular.ttf   # the missing font: a copy of the machine's
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A $T/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${pkgs[*]}") \
  -m -J $T/gen -F $T/res.apk
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $PWD/src/main/AndroidManifest.xml $T/res.apk \
  > $T/test-classes/com/android/tools/test_config.properties
