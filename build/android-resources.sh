#!/usr/bin/env bash
# Does for this Maven build what the Android Gradle plugin would: takes the classes of the AAR libraries onto
# the class paths, links the app's and the libraries' resources with aapt into target/resources.ap_, and writes
# the R classes of the app's packages and of each library into target/generated-sources/r.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
APP_PACKAGES="com.peltelor.app.main com.peltelor.app.user com.peltelor.app.capital com.peltelor.app.demand com.peltelor.app.home com.peltelor.app.order com.peltelor.app.personal com.peltelor.app.showvillage com.peltelor.common com.peltelor.core com.peltelor.customer.api com.peltelor.thirdplatform com.peltelor.update"

# 1. classes.jar (and libs/*.jar) of each AAR: main ones into target/classes, test-only ones into target/test-classes
mkdir -p $T/classes $T/test-classes $T/aar
for aar in $T/aars/main/*.aar $T/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  out=$T/classes
  if [[ $aar == $T/aars/test/* ]]; then [ -f $T/aars/main/$name.aar ] && continue; out=$T/test-classes; fi
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -q -o "../../../$aar")
    touch "$dir/.done"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && [ ! -f "$jar.$(basename $out).done" ] || continue
    (cd $out && unzip -q -o "../../$jar" -x 'META-INF/*')
    touch "$jar.$(basename $out).done"
  done
done

# libraries built against the support library get their references rewritten to androidx, as Jetifier would
if [ ! -f $T/classes/.jetified ]; then
  java -cp "$T/tools/*" build/Jetify.java $T/classes/com/scwang $T/classes/com/journeyapps $T/classes/com/google/zxing/integration $T/classes/com/alibaba
  touch $T/classes/.jetified
fi

# 2. the libraries' resources, with the three things Debian's aapt (AAPT1) rejects mended textually
RES_ARGS=(); PKGS=""
for dir in $T/aar/*; do
  [[ -d $dir/res && -n $(ls -A $dir/res) ]] || continue
  name=$(basename $dir)
  [ -f $T/aars/main/$name.aar ] || continue
  fixed=$T/aar-res/$name
  if [ ! -f $fixed/.done ]; then
    rm -rf $fixed; mkdir -p $fixed; cp -r $dir/res $fixed/res
    find $fixed/res -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")\s+format="[^"]+"#\1#g' -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' {} +
    declared=$(grep -rhoE '(<item type="id" name="[^"]+"|<item name="[^"]+" type="id")' $fixed/res/values* 2>/dev/null | grep -oE 'name="[^"]+"' | cut -d'"' -f2 | sort -u || true)
    used=$(grep -rhoE '"@id/[A-Za-z0-9_]+"' $fixed/res 2>/dev/null | cut -d/ -f2 | tr -d '"' | sort -u || true)
    extra=$(comm -23 <(echo "$used") <(echo "$declared") | grep . || true)
    if [ -n "$extra" ]; then
      mkdir -p $fixed/res/values
      { echo '<?xml version="1.0" encoding="utf-8"?><resources>'; for i in $extra; do echo "<item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > $fixed/res/values/aapt_extra_ids.xml
    fi
    touch $fixed/.done
  fi
  RES_ARGS+=(-S $fixed/res)
  pkg=$(grep -oE 'package="[^"]+"' $dir/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  PKGS="$PKGS:$pkg"
done

# 3. link, when anything changed since the last link
stamp=$T/resources.ap_
if [ -f $stamp ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $stamp 2>/dev/null | head -1)" ]; then exit 0; fi
rm -rf $T/r.tmp; mkdir -p $T/r.tmp
extra=$(echo $APP_PACKAGES | tr ' ' ':' | sed 's/^com.peltelor.app.main://')$PKGS
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
if ! aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  --custom-package com.peltelor.app.main --extra-packages "$extra" \
  -J $T/r.tmp -F $stamp.tmp; then
  # RES_LENIENT (a developer's setting, never CI's) keeps the last good link while resources are being written
  [ -n "${RES_LENIENT:-}" ] && [ -f $stamp ] && { echo "aapt failed: keeping the last good R" >&2; exit 0; }
  exit 1
fi
# R files are mostly javadoc: strip the comments so they compile quicker
find $T/r.tmp -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs; s{\n\s*\n}{\n}g'
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources; mv $T/r.tmp $T/generated-sources/r; mv $stamp.tmp $stamp
