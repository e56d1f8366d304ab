/*
 * Pairs a float alpha with a growing list of ChannelGroup key frames.
 */
package graphics.scene;

import util.MoveList;

final public class ActorAnimation { public float alpha; final public MoveList<ChannelGroup> keyFrames = new MoveList<ChannelGroup>();}
