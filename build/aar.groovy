// Runs inside Maven (gmavenplus execute, phase generate-sources, needs test-scope resolution).
// 1. unpacks every resolved AAR, swaps the Artifact's file to its classes.jar and marks it
//    "added to classpath" -> kotlinc, javac and surefire all see the AAR classes;
// 2. sanitizes AAR res/ for Debian's aapt (API 29 framework-res, aapt1 syntax);
// 3. runs aapt -> target/resources.apk + app R.java + R.txt;
// 4. generates each library's R class from its R.txt with ids of the final resources;
// 5. writes com/android/tools/test_config.properties for Robolectric.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.DefaultArtifact
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def t0 = System.currentTimeMillis()
File base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aars')
File genR = new File(target, 'generated-sources/r')
String aapt = project.properties['aapt.exe'] ?: 'aapt'
String fwApk = project.properties['aapt.framework'] ?: '/usr/share/android-framework-res/framework-res.apk'
String appPkg = project.properties['android.package']

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'; jarHandler.language = 'java'; jarHandler.addedToClasspath = true

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            File out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { i -> out.withOutputStream { o -> o << i } }
        }
    }
}

// ---------- 0. sources: src/main/java less the paths listed in out-of-build.txt ----------
File srcMain = new File(base, 'src/main/java')
File srcBuild = new File(target, 'src-build')
def outList = new File(base, 'out-of-build.txt')
def outPaths = outList.exists() ? outList.readLines().collect { it.replaceAll(/#.*/, '').trim() }.findAll { it }.collect { it.replaceAll(/\/+$/, '') } : []
def isOut = { String rel -> outPaths.any { rel == it || rel.startsWith(it + '/') } }
srcBuild.deleteDir(); srcBuild.mkdirs()
int nSrc = 0
def linkTree = { File root, Closure<Boolean> skip ->
    root.eachFileRecurse { f ->
        if (f.isDirectory()) return
        String rel = root.toPath().relativize(f.toPath()).toString()
        if (skip(rel)) return
        File o = new File(srcBuild, rel); o.parentFile.mkdirs()
        java.nio.file.Files.createLink(o.toPath(), f.toPath()); nSrc++
    }
}
linkTree(srcMain, isOut)
// stand-ins for outside code that the registry does not serve: stubs/<name>/java
File stubs = new File(base, 'stubs')
if (stubs.isDirectory()) stubs.eachDir { d -> if (new File(d, 'java').isDirectory()) linkTree(new File(d, 'java'), { false }) }
log.info("sources: ${nSrc} files in the build, ${outPaths.size()} paths in out-of-build.txt")

// ---------- 0b. kotlin-parcelize-compiler, as published, names the compiler's relocated (embeddable)
// IntelliJ classes; kotlin-maven-plugin runs the plain compiler, so point those names back ----------
File pz = new File(target, 'kotlin-plugins/parcelize.jar')
if (!pz.exists()) {
    File pzSrc = new File(session.localRepository.basedir, "org/jetbrains/kotlin/kotlin-parcelize-compiler/${project.properties['kotlin.version']}/kotlin-parcelize-compiler-${project.properties['kotlin.version']}.jar")
    pz.parentFile.mkdirs()
    def unshade = { byte[] b ->          // rewrites the CONSTANT_Utf8 entries of a class file's constant pool
        def inp = new DataInputStream(new ByteArrayInputStream(b)); def bo = new ByteArrayOutputStream(); def o = new DataOutputStream(bo)
        o.writeInt(inp.readInt()); o.writeShort(inp.readUnsignedShort()); o.writeShort(inp.readUnsignedShort())
        int n = inp.readUnsignedShort(); o.writeShort(n)
        for (int i = 1; i < n; i++) {
            int tag = inp.readUnsignedByte(); o.writeByte(tag)
            switch (tag) {
                case 1: o.writeUTF(inp.readUTF().replace('org/jetbrains/kotlin/com/intellij/', 'com/intellij/').replace('org.jetbrains.kotlin.com.intellij.', 'com.intellij.')); break
                case [7, 8, 16, 19, 20]: o.writeShort(inp.readUnsignedShort()); break
                case 15: o.writeByte(inp.readUnsignedByte()); o.writeShort(inp.readUnsignedShort()); break
                case [3, 4, 9, 10, 11, 12, 17, 18]: o.writeInt(inp.readInt()); break
                case [5, 6]: o.writeLong(inp.readLong()); i++; break
                default: throw new IllegalStateException("constant pool tag " + tag)
            }
        }
        o.flush(); bo.write(inp.readAllBytes()); bo.toByteArray()
    }
    new java.util.zip.ZipOutputStream(new FileOutputStream(pz)).withCloseable { zo ->
        new ZipFile(pzSrc).withCloseable { zf -> zf.entries().each { e ->
            byte[] b = zf.getInputStream(e).bytes
            zo.putNextEntry(new java.util.zip.ZipEntry(e.name)); zo.write(e.name.endsWith('.class') ? unshade(b) : b); zo.closeEntry()
        } }
    }
}

// ---------- 1. AARs -> classes.jar on the class path ----------
def libs = []          // [pkg, dir, artifact]
def extraJars = []
File androidAll = null
project.artifacts.each { a ->
    if (a.artifactId == 'android-all') androidAll = a.file
    if (a.type != 'aar') return
    File d = new File(aarRoot, "${a.groupId}__${a.artifactId}__${a.baseVersion}")
    File stamp = new File(d, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        d.deleteDir(); d.mkdirs(); unzip(a.file, d); stamp.text = a.file.path
    }
    File cj = new File(d, 'classes.jar')
    if (!cj.exists()) new ZipOutputStream(new FileOutputStream(cj)).close()
    a.file = cj
    a.artifactHandler = jarHandler
    File libsDir = new File(d, 'libs')
    if (libsDir.isDirectory()) libsDir.eachFileMatch(~/.*\.jar/) { j ->
        def x = new DefaultArtifact(a.groupId, a.artifactId, a.baseVersion, a.scope, 'jar', 'libs-' + j.name.replace('.jar', ''), jarHandler)
        x.file = j; extraJars << x
    }
    def m = (new File(d, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)
    libs << [pkg: m.find() ? m.group(1) : null, dir: d, a: a]
}
if (extraJars) {
    def f = org.apache.maven.project.MavenProject.getDeclaredField('resolvedArtifacts'); f.accessible = true
    def s = new LinkedHashSet(f.get(project)); s.addAll(extraJars); project.setResolvedArtifacts(s)
}
log.info("aar: ${libs.size()} AARs unpacked, ${extraJars.size()} libs/*.jar added (${System.currentTimeMillis() - t0} ms)")

// ---------- 2. framework resource names known to aapt's framework-res (API 29) ----------
File fwList = new File(target, 'fw-names.txt')
if (!fwList.exists()) {
    def p = [aapt, 'dump', 'resources', fwApk].execute()
    def names = new TreeSet()
    p.inputStream.eachLine { l -> def mm = (l =~ /spec resource 0x[0-9a-f]+ android:([a-z]+\/[A-Za-z0-9_.]+)/); if (mm.find()) names << mm.group(1) }
    p.waitFor(); fwList.parentFile.mkdirs(); fwList.text = names.join('\n')
}
Set fw = fwList.readLines() as Set
def known = { String type, String name -> fw.contains(type + '/' + name.replace('.', '_')) || fw.contains(type + '/' + name) }

// ---------- 2b. sanitize AAR res/ (aapt2-only syntax, API>29 framework refs) ----------
File resOut = new File(target, 'aar-res')
def macros = [:]
libs.each { l ->
    if (!new File(l.dir, 'res').isDirectory()) return
    new File(l.dir, 'res').eachFileRecurse { f ->
        if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values') && f.text.contains('<macro')) {
            (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
        }
    }
}
def dropped = new TreeMap().withDefault { 0 }
def sanitize = { String txt, String dirName ->
    // inline aapt2 macros
    for (int i = 0; i < 3 && txt.contains('@macro/'); i++)
        txt = txt.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all }
    txt = txt.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')
    // unknown android: attributes in declare-styleable / style items / xml attributes
    txt = txt.replaceAll(/<attr\s[^>]*?name="android:([A-Za-z0-9_]+)"[^>]*?\/>/) { all, n -> if (known('attr', n)) return "<attr name=\"android:${n}\"/>"; dropped['styleable-attr android:' + n]++; '' }
    // aapt2 shorthand <id name="x"/> -> aapt1 <item type="id" .../>
    txt = txt.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    txt = txt.replaceAll(/(?s)<item name="android:([A-Za-z0-9_]+)"\s*(\/>|>.*?<\/item>)/) { all, n, r -> if (known('attr', n)) return all; dropped['style-item android:' + n]++; '' }
    txt = txt.replaceAll(/\sandroid:([A-Za-z0-9_]+)="([^"]*)"/) { all, n, v ->
        if (known('attr', n)) return all
        dropped['xml-attr android:' + n]++
        if (n == 'lStar') return " app:lStar=\"$v\""
        return ''
    }
    if (txt.contains('app:lStar=') && !txt.contains('xmlns:app=')) txt = txt.replaceFirst(/<selector\b/, '<selector xmlns:app="http://schemas.android.com/apk/res-auto"')
    // references to framework resources newer than API 29
    txt = txt.replaceAll(/\?android:(attr\/)?([A-Za-z0-9_]+)/) { all, p, n -> if (known('attr', n)) return all; dropped['?android:attr/' + n]++; '@null' }
    txt = txt.replaceAll(/@android:(color|dimen|style|drawable|string|integer|bool|anim|interpolator|id|layout)\/([A-Za-z0-9_.]+)/) { all, t, n ->
        if (known(t, n)) return all
        dropped['@android:' + t + '/' + n]++
        t == 'color' ? '#ff808080' : (t == 'dimen' ? '0dp' : (t == 'integer' ? '0' : (t == 'bool' ? 'false' : '@null')))
    }
    // aapt2 accepts <dimen>30%</dimen>; aapt1 needs an explicit fraction format
    txt = txt.replaceAll(/<dimen name="([^"]+)">\s*([0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
    // aapt2 accepts forward @id/ references in layouts; aapt1 needs @+id/
    if (!dirName.startsWith('values')) txt = txt.replace('="@id/', '="@+id/')
    txt = txt.replaceAll(/parent="android:([A-Za-z0-9_.]+)"/) { all, n -> if (known('style', n)) return all; dropped['parent android:' + n]++; 'parent=""' }
    txt
}
def resDirs = []
def skipRes = (session.userProperties['aar.skipRes'] ?: '').split(',').findAll { it } as Set   // experiment hook
libs.each { l ->
    if (skipRes.any { l.dir.name.contains(it) }) { log.warn("aar: leaving out res of ${l.dir.name}"); return }
    File src = new File(l.dir, 'res')
    if (!src.isDirectory() || !src.list()) return
    File dst = new File(resOut, l.dir.name + '/res')
    File done = new File(resOut, l.dir.name + '/.done')
    if (!done.exists()) {
        dst.deleteDir()
        src.eachFileRecurse { f ->
            if (f.isDirectory()) return
            File o = new File(dst, src.toPath().relativize(f.toPath()).toString()); o.parentFile.mkdirs()
            if (f.name.endsWith('.xml')) o.text = sanitize(f.getText('UTF-8'), f.parentFile.name)
            else java.nio.file.Files.copy(f.toPath(), o.toPath())
        }
        done.text = ''
    }
    resDirs << dst
}

if (dropped) new File(target, 'aar-res-dropped.txt').text = dropped.collect { k, v -> "${v}\t${k}" }.join('\n')

// ---------- 3. aapt ----------
genR.deleteDir(); genR.mkdirs()
File apk = new File(target, 'resources.apk')
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path, '-I', fwApk,
           '-F', apk.path, '-J', genR.path, '--output-text-symbols', target.path,
           '-S', new File(base, 'src/main/res').path]
// the project imports its one R class under several packages: same ids in each
File rPkgs = new File(base, 'build/r-packages.txt')
if (rPkgs.exists()) cmd += ['--extra-packages', rPkgs.readLines().findAll { it.trim() && !it.startsWith('#') }.join(':')]
resDirs.each { cmd += ['-S', it.path] }
File assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
def pr = cmd.execute(); def out = new StringBuffer(); pr.consumeProcessOutput(out, out)
int rc = pr.waitFor()
def msgs = out.toString().readLines().findAll { !it.contains('ANDROID_AAPT_IGNORE') }
new File(target, 'aapt-out.txt').text = msgs.join('\n')
if (rc != 0) throw new RuntimeException("aapt failed (target/aapt-out.txt):\n" + msgs.take(60).join('\n'))
if (msgs) log.warn("aapt: " + msgs.size() + " warning lines, see target/aapt-out.txt")
new File(target, 'aapt-cmd.txt').text = cmd.join(' \\\n  ')
log.info("aar: aapt done (${System.currentTimeMillis() - t0} ms)")

// ---------- 4. library R classes from R.txt ----------
def finalIds = [:]          // "type name" -> value string
def finalStyleables = [:]   // name -> [ids]
def finalIdx = [:]          // "S_child" -> idx
new File(target, 'R.txt').eachLine { l ->
    def p = l.split(' ', 4)
    if (p[0] == 'int[]') finalStyleables[p[2]] = p[3].replaceAll(/[{}\s]/, '').split(',').findAll { it }
    else if (p[1] == 'styleable') finalIdx[p[2]] = p[3] as int
    else finalIds[p[1] + ' ' + p[2]] = p[3]
}
Map<String, Integer> fwAttr = [:]
if (androidAll) {
    def cl = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    cl.loadClass('android.R$attr').fields.each { fwAttr[it.name] = it.getInt(null) }
}
def byPkg = [:].withDefault { [] }
libs.each { l -> File rt = new File(l.dir, 'R.txt'); if (l.pkg && l.pkg != appPkg && rt.exists() && rt.length() > 0) byPkg[l.pkg] << rt }
int missing = 0
def missingNames = []
byPkg.each { pkg, files ->
    def types = [:].withDefault { new TreeMap() }
    def styl = [:].withDefault { new TreeMap() }   // S -> idx -> child
    files.each { rt -> rt.eachLine { l ->
        def p = l.split(' ', 4)
        if (p.size() < 4) return
        if (p[0] == 'int[]') styl[p[2]]
        else if (p[1] == 'styleable') { /* child entry; resolved below */ }
        else types[p[1]][p[2]] = finalIds[p[1] + ' ' + p[2]] ?: { missing++; missingNames << "${pkg} ${p[1]} ${p[2]}"; '0' }()
    } }
    files.each { rt -> rt.eachLine { l ->
        def p = l.split(' ', 4)
        if (p.size() == 4 && p[0] == 'int' && p[1] == 'styleable') {
            String s = styl.keySet().findAll { p[2].startsWith(it + '_') }.max { it.length() }
            if (s) styl[s][p[3] as int] = p[2].substring(s.length() + 1)
        }
    } }
    StringBuilder sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
    types.each { t, m ->
        sb << "  public static final class ${t} {\n"
        m.each { n, v -> sb << "    public static int ${n} = ${v};\n" }
        sb << "  }\n"
    }
    if (styl) {
        sb << "  public static final class styleable {\n"
        styl.each { s, kids ->
            def ids = [:]   // child -> int id
            def fin = finalStyleables[s]
            kids.values().each { c ->
                Integer idx = finalIdx[s + '_' + c]
                if (fin != null && idx != null) ids[c] = Integer.decode(fin[idx]) as int
                else if (c.startsWith('android_') && fwAttr[c.substring(8)] != null) ids[c] = fwAttr[c.substring(8)]
                else if (finalIds['attr ' + c]) ids[c] = Integer.decode(finalIds['attr ' + c]) as int
                else { ids[c] = 0; missing++; missingNames << "${pkg} styleable ${s}_${c}" }
            }
            def sorted = ids.entrySet().sort { a, b -> Long.compare(a.value & 0xffffffffL, b.value & 0xffffffffL) }
            sb << "    public static int[] ${s} = {" << sorted.collect { String.format('0x%08x', it.value) }.join(',') << "};\n"
            sorted.eachWithIndex { e, i -> sb << "    public static int ${s}_${e.key} = ${i};\n" }
        }
        sb << "  }\n"
    }
    sb << "}\n"
    File f = new File(genR, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.text = sb.toString()
}
project.addCompileSourceRoot(genR.path)
new File(target, 'r-unresolved.txt').text = missingNames.join('\n')
log.info("aar: ${byPkg.size()} library R classes generated, ${missing} unresolved entries (${System.currentTimeMillis() - t0} ms)")

// ---------- 5. Robolectric test config ----------
File tc = new File(target, 'generated-test-resources/robolectric/com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
def tcSkip = (session.userProperties['tc.skip'] ?: '').split(',') as Set   // experiment hook
def tcLines = [android_resource_apk: apk.absolutePath,
               android_merged_manifest: new File(base, 'src/main/AndroidManifest.xml').absolutePath,
               android_merged_assets: assets.absolutePath,
               android_custom_package: appPkg].findAll { k, v -> !tcSkip.contains(k) }
tc.text = tcLines.collect { k, v -> "${k}=${v}" }.join('\n') + '\n'
