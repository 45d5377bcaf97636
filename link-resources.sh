#!/usr/bin/env bash
# Run by Maven (pom.xml) after it copied the AARs into target/aar: unpacks them, puts their
# classes beside the app's, links their resources and the app's against Debian's framework-res.apk
# into target/resources.apk with the ids that R.java holds, writes the libraries' R classes and
# tells Robolectric where the apk and the manifest are.
set -euo pipefail
t=target
rm -rf $t/res $t/generated-sources/r
mkdir -p $t/res $t/classes $t/test-classes/com/android/tools
packages=()
for file in $t/aar/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar" && unzip -q "$file" -d "$aar"
    unzip -qo "$aar/classes.jar" -d $t/classes
    if [ -d "$aar/res" ]; then
        aapt2 compile --dir "$aar/res" -o "$t/res/$(basename "$aar").zip"
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")")
    fi
done
aapt2 compile --dir src/main/res -o $t/res/app.zip

# R.java's fields as stable ids, such as "com.se.fullscreenclock:color/black = 0x7f050021"
awk '/static final class/ { type = $5 }
     /static int/ { name = $4; if (type == "style") gsub("_", ".", name)
                    printf "com.se.fullscreenclock:%s/%s = 0x%x\n", type, name, $6 }' \
    src/main/java/com/se/fullscreenclock/R.java > $t/stable-ids.txt

overlays=()
for zip in $t/res/*.zip; do overlays+=(-R "$zip"); done
extra=$(IFS=:; echo "${packages[*]:1}")
aapt2 link -o $t/resources.apk -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --stable-ids $t/stable-ids.txt --auto-add-overlay \
    --java $t/generated-sources/r --custom-package "${packages[0]}" --extra-packages "$extra" \
    "${overlays[@]}"

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.se.fullscreenclock
EOF
