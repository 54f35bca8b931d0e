package com.ralvotra.orgchart.ide;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads a chart that a model's save wrote. The first class must be a chart model; after it, only
 * the classes of the model's own package, java.lang and java.util are read, so a file makes no
 * object of any other class.
 */
public class ChartInputStream extends ObjectInputStream {

    /**
     * Stays null until the first class in the stream, which must be a model, sets it.
     */
    private String modelPackage;

    public ChartInputStream(InputStream in) throws IOException {
        super(in);
    }

    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        Class<?> cl = super.resolveClass(desc);
        // Arrays are checked by their element type, so Node[] counts as Node's package and int[]
        // as a primitive.
        Class<?> type = cl;
        while (type.isArray()) type = type.getComponentType();
        String name = type.getName();
        // For "java.util.ArrayList" this gives "java.util". A class with no dot gives an empty
        // package, because Math.max turns -1 into 0.
        String pkg = name.substring(0, Math.max(name.lastIndexOf('.'), 0));
        boolean model = AbstractOrgChartModel.class.isAssignableFrom(cl);
        // Any class read before the model's class is refused, because modelPackage is still null.
        if (modelPackage == null && model) {
            modelPackage = pkg;
        } else if (modelPackage == null || !(model || type.isPrimitive() || pkg.equals(modelPackage)
                || pkg.equals("java.lang") || pkg.equals("java.util"))) {
            // Packages are compared exactly, so subpackages such as java.util.concurrent are
            // refused.
            throw new InvalidClassException(name, "not part of a chart");
        }
        return cl;
    }
}
