/*
 * Rewrites compiled class files in place so their references to the listed support-library classes
 * and packages use the new names. main walks each directory given as an argument and skips class
 * files whose bytes never contain the support prefix. It passes the rest through an ASM
 * ClassRemapper, whose Remapper tries CLASSES first and then the PACKAGES prefixes. Files are
 * overwritten and no copy is kept.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Does what the Android Gradle plugin's Jetifier does for libraries still built against the support library
 * (SmartRefreshLayout, zxing-android-embedded, ARouter): rewrites their references to android.support classes into
 * the androidx classes the app has. Usage: java -cp asm.jar:asm-commons.jar build/Jetify.java DIR...
 */
public class Jetify {
    /**
     * Keys are internal names with slashes. map handles nested classes, so only outer classes need
     * entries.
     */
    static final Map<String, String> CLASSES = Map.ofEntries(
            Map.entry("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
            Map.entry("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"),
            Map.entry("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"),
            Map.entry("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
            Map.entry("android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"),
            Map.entry("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
            Map.entry("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
            Map.entry("android/support/v4/view/animation/FastOutSlowInInterpolator", "androidx/interpolator/view/animation/FastOutSlowInInterpolator"),
            Map.entry("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
            Map.entry("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
            Map.entry("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"));
    static final List<String[]> PACKAGES = List.of(
            new String[]{"android/support/annotation/", "androidx/annotation/"},
            new String[]{"android/support/v4/view/", "androidx/core/view/"});

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Splits off a nested-class suffix. For
                // android/support/v7/widget/RecyclerView$Adapter the outer part is looked up and
                // $Adapter is appended, giving androidx/recyclerview/widget/RecyclerView$Adapter.
                int inner = name.indexOf('$');
                String outer = inner < 0 ? name : name.substring(0, inner), rest = inner < 0 ? "" : name.substring(inner);
                String mapped = CLASSES.get(outer);
                if (mapped != null) return mapped + rest;
                // The prefix test uses the full name, so android/support/annotation/NonNull
                // becomes androidx/annotation/NonNull. ViewPager never reaches this loop because
                // its CLASSES entry returns first. Names that match nothing come back unchanged.
                for (String[] p : PACKAGES) if (name.startsWith(p[0])) return p[1] + name.substring(p[0].length());
                return name;
            }
        };
        for (String dir : args) {
            try (Stream<Path> files = Files.walk(Path.of(dir))) {
                // The stream is adapted to Iterable so the loop body can throw IOException, which
                // a lambda could not.
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    byte[] bytes = Files.readAllBytes(file);
                    // ISO-8859-1 maps each byte to one char, so an ASCII name in the constant pool
                    // shows up as-is. Files without it are left untouched.
                    if (!new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) continue;
                    // Flag 0 keeps the existing max stack values and frames instead of recomputing
                    // them.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    Files.write(file, writer.toByteArray());
                }
            }
        }
    }
}
