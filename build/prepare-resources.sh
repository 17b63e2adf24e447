#!/usr/bin/env bash
# Prepares the Android side of the Maven build, run by the pom at generate-sources:
# unpacks the AARs that maven-dependency-plugin copied to target/aars (classes onto the class
# paths, resources into target/aar-res with the three rewrites Debian's aapt needs), links all
# resources with aapt against Debian's framework-res.apk, writes R for the app and for each
# library package, and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
rm -rf "$T/aar-res" "$T/r-txt" "$GEN"
mkdir -p "$T/aar" "$T/aar-res" "$T/r-txt" "$GEN" "$T/classes" "$T/test-classes"

# Libraries in the order their resources take precedence: Material over AppCompat over the rest.
aars=$(ls "$T"/aars/*.aar | awk '{ r = /material/ ? 0 : /appcompat/ ? 1 : 2; print r "\t" $0 }' | sort | cut -f2)
res_args=()
for aar in $aars; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        # Test-only libraries (androidx.test) go on the test class path alone.
        classes=$T/classes
        case "$name" in androidx.test.*) classes=$T/test-classes ;; esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"
        done
    fi
    if [ -d "$dir/res" ]; then
        cp -r "$dir/res" "$T/aar-res/$name"
        find "$T/aar-res/$name" -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' \
            -e 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$T/aar-res/$name")
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -J "$GEN" -F "$T/usbsettings.ap_" --output-text-symbols "$T/r-txt" \
    -S src/main/res "${res_args[@]}"

# Each library's R holds the names of its own R.txt with the ids aapt gave them.
done_packages=" com.obriria.usbsettings "
for aar in $aars; do
    dir=$T/aar/$(basename "$aar" .aar)
    [ -s "$dir/R.txt" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    case "$done_packages" in *" $pkg "*) continue ;; esac
    done_packages="$done_packages$pkg "
    out=$GEN/${pkg//.//}
    mkdir -p "$out"
    awk 'NR == FNR { line[$2 " " $3] = $0; next } ($2 " " $3) in line { print line[$2 " " $3] }' \
        "$T/r-txt/R.txt" "$dir/R.txt" | sort -s -k2,2 | awk -v pkg="$pkg" '
        BEGIN { print "package " pkg ";\n\npublic final class R {" }
        $2 != type { if (type != "") print "    }"; type = $2; print "    public static final class " type " {" }
        $1 == "int[]" { values = $0; sub(/^[^{]*/, "", values); print "        public static final int[] " $3 " = " values ";"; next }
        { print "        public static final int " $3 " = " $4 ";" }
        END { if (type != "") print "    }"; print "}" }' > "$out/R.java"
done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/usbsettings.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.obriria.usbsettings
EOF
