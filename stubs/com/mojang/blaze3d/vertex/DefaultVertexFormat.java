// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat: only the members this mod calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85813_ = new VertexFormat();
    public static final VertexFormat f_85815_ = new VertexFormat();
}
