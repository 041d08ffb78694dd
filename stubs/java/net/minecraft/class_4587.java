// Stand-in for Minecraft's MatrixStack (class_4587): a stack of translation and scale; rotations are ignored.
package net.minecraft;

import java.util.*;

public class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new float[] {0, 0, 0, 1, 1, 1});
    }

    /** The current entry: translation x, y, z then scale x, y, z. */
    float[] peek() {
        return stack.peek();
    }

    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        float[] e = stack.peek();
        e[0] += x * e[3];
        e[1] += y * e[4];
        e[2] += z * e[5];
    }

    public void method_22905(float x, float y, float z) {
        float[] e = stack.peek();
        e[3] *= x;
        e[4] *= y;
        e[5] *= z;
    }

    public void method_22907(class_7833.Rotation rotation) {
    }
}
