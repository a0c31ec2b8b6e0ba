# Run by exec-maven-plugin after maven-dependency-plugin copied every AAR to target/dependency:
# each classes.jar -> target/classes; app res + AAR res -> aapt -> target/app.ap_ + R classes.
set -e
cd target
rm -rf res && cp -r ../src/main/res res
S= P=
for a in dependency/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && S="$S -S $d/res"
  [ -s $d/R.txt ] && P=$P:$(sed -n '/package=/{s/.*package="\([^"]*\)".*/\1/p;q}' $d/AndroidManifest.xml)
done
# aapt 1 rejects aapt2-only syntax, and API 31 resources that API 29's framework-res cannot link
rm -rf res/*-v31 dependency/*/res/*-v31
find res dependency -path '*res/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's|"@id/|"@+id/|g' \
  -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|' {} +
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_ --extra-packages ${P#:}
javac -d classes $(find r -name R.java)
