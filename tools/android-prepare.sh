#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Run by maven-antrun-plugin in generate-sources
# (see pom.xml); every input comes as an environment variable.
#
#  0. unzips each AAR that maven-dependency-plugin copied (main: compile+runtime scope; test: the rest)
#     and rewrites the aapt2-only syntax in its res/ that Debian's aapt (v1) rejects
#  1. puts the classes of every AAR (classes.jar + libs/*.jar) on the class path:
#     main AARs into $CLASSES_DIR (target/classes), test-only AARs into $TEST_CLASSES_DIR;
#     META-INF/*.kotlin_module are renamed per AAR so that two libraries' files cannot clash
#  2. links app + library resources with aapt against the framework resources in $FRAMEWORK_RES:
#     R.java for the app package and, with the same ids, for every library package
#     (--extra-packages), and the resources apk that Robolectric loads (binary resources mode)
#  3. writes com/android/tools/test_config.properties, which Robolectric reads from the test class path
set -euo pipefail
: "${AAR_FILES:?}" "${AAR_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${GEN_DIR:?}" "${OUT_DIR:?}"
: "${TEST_RES_DIR:?}" "${APP_RES:?}" "${MANIFEST:?}" "${APP_PACKAGE:?}" "${FRAMEWORK_RES:?}"
AAPT=${AAPT:-aapt}
APP_ASSETS=${APP_ASSETS:-}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing framework resources $FRAMEWORK_RES" >&2; exit 1; }
mkdir -p "$CLASSES_DIR/META-INF" "$TEST_CLASSES_DIR/META-INF" "$OUT_DIR" "$AAR_DIR" "$TEST_RES_DIR/com/android/tools"
STAMPS="$OUT_DIR/stamps"; mkdir -p "$STAMPS"

# Rewrites, in place, what aapt v1 does not accept in a library's res/ (aapt2 does):
#   <id name="x"/>                       -> <item type="id" name="x"/>
#   <attr format="f" name="android:x"/>  -> <attr name="android:x"/>   (format given to a framework attr)
#   <dimen name="d">30%</dimen>          -> <item name="d" type="dimen" format="fraction">30%</item>
#   <macro name="m">v</macro>, @macro/m  -> definition dropped, v written where used (material >= 1.8)
#   "@id/x" used before "@+id/x"         -> every @+id also declared in values/zz_declared_ids.xml
fix_res() {
  local res=$1 macros
  macros=$(mktemp)
  grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$res" > "$macros" 2>/dev/null || true
  find "$res" -name '*.xml' -print0 | MACROS="$macros" xargs -0 -r perl -0pi -e '
    BEGIN { our %m; local $/ = "\n";
            if (open(my $f, "<", $ENV{MACROS})) { while (<$f>) { $m{$1} = $2 if /<macro name="([^"]+)">([^<]*)<\/macro>/ } } }
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
    s{<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    s{[ \t]*<macro name="[^"]+">[^<]*</macro>\n?}{}g;
    s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge;
  '
  rm -f "$macros"
  mkdir -p "$res/values"
  ids_xml "$res" > "$res/values/zz_declared_ids.xml"
}
ids_xml() {
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$@" 2>/dev/null || true; } | sed 's#@+id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
}

# ---- 0. unpack the AARs (repository layout: group/path/artifact/version/artifact-version.aar) ----
unpack_all() {   # $1 = folder of copied AARs; prints the unpacked folder names
  [ -d "$1" ] || return 0
  find "$1" -name '*.aar' | sort | while IFS= read -r aar; do
    local rel=${aar#"$1"/} artver group dest
    artver=$(basename "$aar" .aar)
    group=$(dirname "$(dirname "$(dirname "$rel")")" | tr / .)
    dest="$AAR_DIR/$group-$artver"
    if ! [ -f "$dest/.unpacked" ] || [ "$aar" -nt "$dest/.unpacked" ]; then
      rm -rf "$dest"; mkdir -p "$dest"
      unzip -qqo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'assets/*' -d "$dest" 2>/dev/null || true
      if [ -d "$dest/res" ]; then fix_res "$dest/res"; fi
      touch "$dest/.unpacked"
    fi
    echo "$group-$artver"
  done
}
mapfile -t MAIN_AARS < <(unpack_all "$AAR_FILES/main")
mapfile -t ALL_AARS < <(unpack_all "$AAR_FILES/all")
declare -A IS_MAIN=()
for n in "${MAIN_AARS[@]}"; do IS_MAIN[$n]=1; done

# ---- 1. library classes -------------------------------------------------------------------------
for name in "${ALL_AARS[@]}"; do
  dir="$AAR_DIR/$name"
  if [ -n "${IS_MAIN[$name]:-}" ]; then dest=$CLASSES_DIR; else dest=$TEST_CLASSES_DIR; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    stamp="$STAMPS/$(basename "$dest")-$name-$(basename "$jar").stamp"
    if [ -f "$stamp" ] && [ "$stamp" -nt "$jar" ] && [ -d "$dest/META-INF" ]; then continue; fi
    # exit code 11 = an exclude pattern matched nothing: fine
    unzip -qqo "$jar" -x 'META-INF/*.kotlin_module' 'META-INF/MANIFEST.MF' -d "$dest" || [ $? -eq 11 ]
    for km in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null || true); do
      unzip -p "$jar" "$km" > "$dest/META-INF/${name}__$(basename "$km")"
    done
    touch "$stamp"
  done
done

# ---- 2. resources -------------------------------------------------------------------------------
S_ARGS=(-S "$APP_RES")
PKGS=()
mkdir -p "$OUT_DIR/assets"
[ -n "$APP_ASSETS" ] && [ -d "$APP_ASSETS" ] && cp -r "$APP_ASSETS/." "$OUT_DIR/assets/"
for name in "${ALL_AARS[@]}"; do
  dir="$AAR_DIR/$name"
  [ -d "$dir/assets" ] && cp -rn "$dir/assets/." "$OUT_DIR/assets/"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] || { echo "no package in $dir/AndroidManifest.xml" >&2; exit 1; }
  S_ARGS+=(-S "$dir/res")
  [ "$pkg" = "$APP_PACKAGE" ] || PKGS+=("$pkg")
done
# the app's own @+id are declared up front too (in a generated folder: src/main/res stays as it is)
mkdir -p "$OUT_DIR/app-ids/values"
ids_xml "$APP_RES" > "$OUT_DIR/app-ids/values/zz_app_declared_ids.xml"
S_ARGS+=(-S "$OUT_DIR/app-ids")
# more R packages for the app's own code (e.g. a module's package), colon-separated
[ -n "${EXTRA_R_PACKAGES:-}" ] && PKGS+=(${EXTRA_R_PACKAGES//:/ })
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

# skip aapt when nothing changed since the last link
LINK_STAMP="$OUT_DIR/link.stamp"
if [ -f "$LINK_STAMP" ] && [ -f "$OUT_DIR/resources.ap_" ] && [ -d "$GEN_DIR/${APP_PACKAGE//.//}" ] &&
   [ "$(printf '%s\n' "${S_ARGS[@]}" "$EXTRA" | md5sum)" = "$(cat "$LINK_STAMP.args" 2>/dev/null)" ] &&
   [ -z "$(find "$APP_RES" "$MANIFEST" "$AAR_DIR" "$OUT_DIR/assets" -newer "$LINK_STAMP" -print -quit)" ]; then
  echo "android-prepare: resources up to date"
else
  rm -rf "$GEN_DIR"; mkdir -p "$GEN_DIR"
  "$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
    -M "$MANIFEST" "${S_ARGS[@]}" -A "$OUT_DIR/assets" \
    -I "$FRAMEWORK_RES" \
    -J "$GEN_DIR" --extra-packages "$EXTRA" \
    -F "$OUT_DIR/resources.ap_"
  printf '%s\n' "${S_ARGS[@]}" "$EXTRA" | md5sum > "$LINK_STAMP.args"
  touch "$LINK_STAMP"
  echo "android-prepare: linked $(( ${#S_ARGS[@]} / 2 )) res folders; R for $APP_PACKAGE and $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages"
fi

# ---- 3. Robolectric (4.18.1 reads these three keys; assets come from the apk) -------------------
cp "$MANIFEST" "$OUT_DIR/AndroidManifest.xml"
cat > "$TEST_RES_DIR/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$OUT_DIR/AndroidManifest.xml
android_resource_apk=$OUT_DIR/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
