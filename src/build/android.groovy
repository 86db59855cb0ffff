// Runs inside Maven (gmavenplus-plugin:execute, bound to generate-sources). That goal makes Maven resolve
// test-scope dependencies before it runs, and later mojos (kotlin, javac, surefire) reuse the same
// resolved Artifact objects, so what this script changes on them is what they see.
//  1. Every dependency of type aar is unpacked to target/aar/<groupId>_<artifactId>/ and its Maven artifact
//     is re-pointed at the AAR's classes.jar (merged with libs/*.jar if any) with an artifact handler that
//     puts it on the class path: kotlinc, javac and surefire then see it like a jar, in its own scope.
//  2. Debian's aapt (v1) builds R.java (app package + every AAR package that has resources) and
//     target/resources.ap_, which Robolectric loads (src/test/resources-filtered/.../test_config.properties).
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.plugin.MojoFailureException

def fail = { String msg -> throw new MojoFailureException(msg) }
def prop = { String k -> session.userProperties.getProperty(k) ?: project.properties.getProperty(k) }   // -Dk=v wins
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')

def classpathHandler = new DefaultArtifactHandler('aar')
classpathHandler.addedToClasspath = true
classpathHandler.language = 'java'

// aapt v1 needs two fixes on unpacked AAR resources: (a) Debian's framework-res.apk is API 29, so lines
// that name newer framework attributes (android:lStar, API 31, androidx.core) are dropped; (b) aapt2's
// short form <id name="x"/> becomes <item type="id" name="x"/>.
def fixResForAapt1 = { File res ->
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        String t = f.getText('UTF-8')
        String u = t.contains('android:lStar') ? t.readLines().findAll { !it.contains('android:lStar') }.join('\n') : t
        u = u.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        if (u != t) f.setText(u, 'UTF-8')
    }
}

def unpackAar = { File aar, File dest ->
    File stamp = new File(dest, '.unpacked')
    if (stamp.exists() && stamp.lastModified() >= aar.lastModified()) return
    dest.deleteDir(); dest.mkdirs()
    String root = dest.canonicalPath + File.separator
    new ZipFile(aar).withCloseable { zf ->
        zf.entries().each { e ->
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(root)) fail("bad entry ${e.name} in ${aar}")
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { i -> out.withOutputStream { o -> o << i } }
        }
    }
    File classes = new File(dest, 'classes.jar')
    if (!classes.exists()) new ZipOutputStream(new FileOutputStream(classes)).close()
    List<File> libs = (new File(dest, 'libs').listFiles() ?: []).findAll { it.name.endsWith('.jar') }.sort()
    if (libs) {   // e.g. emoji2's libs/repackaged.jar: one jar with classes.jar + libs
        Set<String> seen = []
        new ZipOutputStream(new FileOutputStream(new File(dest, 'classes-and-libs.jar'))).withCloseable { zos ->
            ([classes] + libs).each { j ->
                new ZipFile(j).withCloseable { zf ->
                    zf.entries().each { e ->
                        if (e.directory || !seen.add(e.name)) return
                        zos.putNextEntry(new ZipEntry(e.name))
                        zf.getInputStream(e).withCloseable { i -> zos << i }
                        zos.closeEntry()
                    }
                }
            }
        }
    }
    File res = new File(dest, 'res')
    if (res.isDirectory()) fixResForAapt1(res)
    stamp.text = ''
}

List<File> libRes = []
List<String> libPackages = []
long newestInput = 0
project.artifacts.findAll { it.type == 'aar' }.sort { it.id }.each { a ->
    File dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    unpackAar(a.file, dir)
    newestInput = Math.max(newestInput, new File(dir, '.unpacked').lastModified())
    File merged = new File(dir, 'classes-and-libs.jar')
    a.file = merged.exists() ? merged : new File(dir, 'classes.jar')
    a.artifactHandler = classpathHandler
    File res = new File(dir, 'res')
    if (res.list()?.length) libRes << res
    if (new File(dir, 'R.txt').length() > 0) {
        def m = new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/
        libPackages << m[0][1]
    }
}

// ---- R.java + resources.ap_ with aapt (skipped when up to date)
File fw = new File(prop('framework.res'))
File rDir = new File(prop('r.dir'))
File apk = new File(target, 'resources.ap_')
File manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
File appRes = new File(project.basedir, 'src/main/res')
[manifest, project.file].each { newestInput = Math.max(newestInput, it.lastModified()) }
if (appRes.isDirectory()) appRes.eachFileRecurse { newestInput = Math.max(newestInput, it.lastModified()) }

if (!apk.exists() || apk.lastModified() < newestInput || !rDir.list()?.length) {
    if (!fw.exists()) fail("${fw} not found: apt-get install -y aapt android-framework-res")
    rDir.deleteDir(); rDir.mkdirs()
    List<String> cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
                        '-M', manifest.path, '-I', fw.path, '-J', rDir.path, '-F', apk.path]
    if (appRes.isDirectory()) cmd += ['-S', appRes.path]          // first -S wins over later ones
    libRes.each { cmd += ['-S', it.path] }
    if (libPackages) cmd += ['--extra-packages', libPackages.unique().join(':')]
    log.info("aapt: app + ${libRes.size()} AAR res dirs, R for ${libPackages.unique().size() + 1} packages")
    def p
    try { p = cmd.execute() } catch (IOException e) { fail("aapt not runnable (${e.message}): apt-get install -y aapt android-framework-res") }
    def out = new StringBuilder(), err = new StringBuilder()
    p.waitForProcessOutput(out, err)
    if (p.exitValue() != 0) { apk.delete(); fail("aapt failed (${p.exitValue()}):\n${err}\n${out}") }
}
project.addCompileSourceRoot(rDir.path)
// stubs/: stand-ins for outside code that no registry here serves (see README), compiled with the app
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)
