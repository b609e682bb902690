// Host part of the stand-in: lists the resources under a folder on the class path (directories and jars),
// the way the host finds mod data and assets.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ResourceScanner {
    /** Every resource {@code root/<namespace>/<rest>}, as its path relative to root, with its address. */
    public record Found(String path, URL url) {
    }

    public static List<Found> list(String root) {
        List<Found> found = new ArrayList<>();
        try {
            Enumeration<URL> roots = ResourceScanner.class.getClassLoader().getResources(root);
            while (roots.hasMoreElements()) {
                found.addAll(under(roots.nextElement(), root));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    /**
     * Every file in one folder of the class path, a directory or the folder {@code root} of a jar ("" for the
     * jar's top), with its path relative to that folder.
     */
    public static List<Found> under(URL folder, String root) throws IOException {
        List<Found> found = new ArrayList<>();
        if (folder.getProtocol().equals("file")) {
            Path dir = Path.of(URI.create(folder.toString()));
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    found.add(new Found(dir.relativize(file).toString().replace('\\', '/'), file.toUri().toURL()));
                }
            }
        } else if (folder.openConnection() instanceof JarURLConnection jar) {
            String prefix = root.isEmpty() ? "" : root + "/";
            try (JarFile file = new JarFile(Path.of(URI.create(jar.getJarFileURL().toString())).toFile())) {
                for (JarEntry entry : (Iterable<JarEntry>) file.stream()::iterator) {
                    if (!entry.isDirectory() && entry.getName().startsWith(prefix)) {
                        found.add(new Found(entry.getName().substring(prefix.length()),
                                new URL("jar:" + jar.getJarFileURL() + "!/" + entry.getName())));
                    }
                }
            }
        }
        return found;
    }

    /** The resources {@code root/<any namespace>/<suffix>}. */
    public static List<URL> find(String root, String suffix) {
        List<URL> urls = new ArrayList<>();
        for (Found f : list(root)) {
            int slash = f.path().indexOf('/');
            if (slash > 0 && f.path().substring(slash + 1).equals(suffix)) urls.add(f.url());
        }
        return urls;
    }

    private ResourceScanner() {
    }
}
