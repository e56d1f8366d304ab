/*
 * Maps each Bone to a Matrix4; the map stays null until assigned.
 */
package graphics.scene;

import com.badlogic.gdx.math.Matrix4;

import util.ObjectMap;

final public class BoneTimeline { public ObjectMap<Bone, Matrix4> boneMatrices;}
