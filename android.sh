#!/bin/bash
# Run by Maven before it compiles: unpacks the AARs it copied to target/aar, puts their classes
# into target/classes, and makes R and the resources apk (read by Robolectric) with Debian's aapt.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes r test-classes/com/android/tools
res=() packages=()
for aar in aar/*.aar; do
	dir=${aar%.aar}
	rm -rf "$dir" && mkdir "$dir" && (cd "$dir" && jar xf "../$(basename "$aar")")
	[ ! -f "$dir/classes.jar" ] || (cd classes && jar xf "../$dir/classes.jar")
	[ ! -d "$dir/res" ] || res+=(-S "$dir/res")
	# aapt 1 takes an id as <item type="id">, not as <id>.
	[ ! -f "$dir/res/values/values.xml" ] || sed -i 's/<id name=/<item type="id" name=/' "$dir/res/values/values.xml"
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
	-A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -J r -F resources.apk
javac -nowarn -d classes $(find r -name '*.java')
echo "android_resource_apk=$PWD/resources.apk" > test-classes/com/android/tools/test_config.properties
