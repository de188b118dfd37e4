/*
 * Holds four float edge values as a message type with one shared default instance, which is
 * created and registered when the class loads. Getters read the edges, and dynamicMethod answers
 * numbered requests with the default, a new instance, a builder or a registry built from the
 * default.
 */
package ai.dordevik.anurasdk.output.camera2;

public final class BoundingBox extends GeneratedMessageBase implements ReadableMessage {
    private static final BoundingBox DEFAULT_INSTANCE;
    private int bitField0;
    private float left;
    private float top;
    private float right;
    private float bottom;

    public static BoundingBox getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessageBase arg) {
        // The request code is shifted down by one, so i = 4 lands on case 3 and yields a new empty
        // box. A code with no matching case, such as i = 2, falls through to return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = {"", "", "", "", ""};
                return new PackedArrayRegistry(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new BoundingBox();
            case 4:
                return new KindedBuilder(5, DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;

        }
        return null;
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getRight() {
        return this.right;
    }

    public final float getTop() {
        return this.top;
    }

    public final float getBottom() {
        return this.bottom;
    }

    static {
        // The default exists and is registered before any call to getDefaultInstance can run.
        BoundingBox defaultInstance = new BoundingBox();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefault(BoundingBox.class, defaultInstance);

    }
}
