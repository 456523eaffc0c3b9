/*
 * Stand-in for SnappyDB's DB: the real library's native engine exists only for Android ABIs;
 * this keeps each value in its own file under the app's files dir. Strings are stored as UTF-8,
 * ints and doubles as their bytes, objects through Kryo (class names included, so a list comes
 * back with its element types). Nothing is cached: every read goes to the file, so instances
 * opened on the same directory see each other's writes.
 */
package com.snappydb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.util.DefaultInstantiatorStrategy;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.StandardCopyOption;

public class DB {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Object KRYO_LOCK = new Object();
    private static Kryo kryo;

    private final File dir;

    DB(File dir) {
        this.dir = dir;
    }

    public void put(String key, String value) throws SnappydbException {
        checkValue(value);
        write(key, value.getBytes(UTF_8));
    }

    public void put(String key, Object value) throws SnappydbException {
        checkValue(value);
        Output output = new Output(4096, -1);
        synchronized (KRYO_LOCK) {
            kryo().writeClassAndObject(output, value);
        }
        write(key, output.toBytes());
    }

    public void putInt(String key, int value) throws SnappydbException {
        write(key, ByteBuffer.allocate(4).putInt(value).array());
    }

    public void putDouble(String key, double value) throws SnappydbException {
        write(key, ByteBuffer.allocate(8).putDouble(value).array());
    }

    public String get(String key) throws SnappydbException {
        return new String(read(key), UTF_8);
    }

    public <T> T get(String key, Class<T> className) throws SnappydbException {
        return getObject(key, className);
    }

    public <T> T getObject(String key, Class<T> className) throws SnappydbException {
        byte[] bytes = read(key);
        Object value;
        try {
            synchronized (KRYO_LOCK) {
                value = kryo().readClassAndObject(new Input(bytes));
            }
            return className.cast(value);
        } catch (RuntimeException e) {
            throw new SnappydbException("Could not read " + key + " as " + className.getName(), e);
        }
    }

    public int getInt(String key) throws SnappydbException {
        byte[] bytes = read(key);
        if (bytes.length != 4) {
            throw new SnappydbException("Value of " + key + " is not an int");
        }
        return ByteBuffer.wrap(bytes).getInt();
    }

    public double getDouble(String key) throws SnappydbException {
        byte[] bytes = read(key);
        if (bytes.length != 8) {
            throw new SnappydbException("Value of " + key + " is not a double");
        }
        return ByteBuffer.wrap(bytes).getDouble();
    }

    public boolean exists(String key) throws SnappydbException {
        return file(key).isFile();
    }

    public void del(String key) throws SnappydbException {
        File file = file(key);
        if (file.exists() && !file.delete()) {
            throw new SnappydbException("Could not delete " + key);
        }
    }

    private void checkValue(Object value) throws SnappydbException {
        if (value == null) {
            throw new SnappydbException("Value must not be null");
        }
    }

    private File file(String key) throws SnappydbException {
        if (key == null || key.isEmpty()) {
            throw new SnappydbException("Key must not be empty");
        }
        try {
            return new File(dir, "k_" + URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new SnappydbException("Bad key " + key, e);
        }
    }

    /** Writes to a temporary file and renames it, so readers never see half a value. */
    private void write(String key, byte[] bytes) throws SnappydbException {
        File target = file(key);
        try {
            File tmp = File.createTempFile("tmp_", null, dir);
            Files.write(tmp.toPath(), bytes);
            Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new SnappydbException("Could not write " + key, e);
        }
    }

    private byte[] read(String key) throws SnappydbException {
        File file = file(key);
        try {
            return Files.readAllBytes(file.toPath());
        } catch (NoSuchFileException e) {
            throw new SnappydbException("Key not found: " + key, e);
        } catch (IOException e) {
            throw new SnappydbException("Could not read " + key, e);
        }
    }

    /** One Kryo for all instances, used under KRYO_LOCK (Kryo is not thread-safe). */
    private static Kryo kryo() {
        if (kryo == null) {
            kryo = new Kryo();
            kryo.setRegistrationRequired(false);
            // Classes without a no-arg constructor are created without calling one.
            kryo.setInstantiatorStrategy(new DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
            kryo.setClassLoader(DB.class.getClassLoader());
        }
        return kryo;
    }
}
