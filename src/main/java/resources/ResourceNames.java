package resources;

// names of resources numbered by index: prefix + index + suffix, no separator added
public final class ResourceNames {
    public static String buildIdName(int index, String prefix, String suffix) {
        return prefix + index + suffix;
    }
}
