/*
 * Deep-copies a list by writing it to an in-memory byte array and reading it back, so the copy
 * shares no objects with the source.
 */
package com.welvaren.base.plugin.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class SerialCopyUtil {
    // 通过序列化的方式进行深拷贝，被拷贝的类要先实现 Serializable 接口

    /**
     * 泛型深拷贝
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);

        // The cast is unchecked, but the result is deserialized from the source list, so it holds
        // the same element types.
        return (List) in.readObject();

    }
}
