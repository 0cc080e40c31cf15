#!/bin/sh
# Build step run by maven-antrun-plugin at generate-sources (see pom.xml):
# unpacks the support-library AARs onto the class path, makes R with Debian's aapt
# and the key store that the stand-in shop server and the tests share.
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r/com/seldafen/haitao
unpack() { # $1 aar folder, $2 classes folder
  for f in $1/*.aar; do
    d=${f%.aar}; n=$(basename $d)
    [ -d $d ] || (mkdir -p $d && cd $d && jar xf ../$n.aar)
    if [ ! -f $2/.aar-$n ]; then
      [ -f $d/classes.jar ] && (cd $2 && jar xf ../${d#$T/}/classes.jar)
      touch $2/.aar-$n
    fi
  done
}
unpack $T/aar $T/classes
unpack $T/aar-test $T/test-classes
pkgs=$(for m in $T/aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' $m | head -1; done | sort -u | paste -sd: -)
res=$(for d in $T/aar/*/res; do [ -d $d ] && printf -- '-S %s ' $d; done)
aapt package -f -m --auto-add-overlay --extra-packages $pkgs \
  -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
if [ ! -f $T/stub.jks ]; then
  san=$(sed -n 's/^127\.[0-9.]*[[:space:]]*//p' stubs/hosts | tr ' ' '\n' | grep . | sed 's/^/dns:/' | paste -sd, -)
  keytool -genkeypair -keyalg RSA -validity 3650 -alias stub -dname CN=samplemall.example \
    -ext SAN=$san -keystore $T/stub.jks -storepass changeit -keypass changeit -noprompt
fi
