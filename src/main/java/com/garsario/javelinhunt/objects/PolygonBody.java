/*
 * A textured polygon. loadExtras reads the outline from the level data, triangulates it, and uses
 * the same triangle list for both the Box2D body and a GPU mesh. draw interrupts the sprite batch
 * to render that mesh with one shader shared by every polygon, textured with polygonTexture under
 * the batch's projection.
 */
package com.garsario.javelinhunt.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Mesh.VertexDataType;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.ShortArray;
import com.garsario.javelinhunt.ResourceManager;
import com.garsario.javelinhunt.data.NumberConverter;
import com.garsario.javelinhunt.screens.GameScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PolygonBody extends GameObject {
	private int vertexCount;
	private Mesh mesh = null;
	/**
	 * Shared by all instances and compiled by the first loadExtras call, so draw needs at least
	 * one polygon to have loaded.
	 */
	private static ShaderProgram shader = null;
	
	@Override
	public void update(float delta, GameScreen screen) {
		
	}

	@Override
	public void draw(SpriteBatch batch) {
		// The batch is ended so the mesh draws with its own shader, in the batch's projection.
		batch.end();
		shader.bind();
		shader.setUniformMatrix("u_projTrans", batch.getProjectionMatrix());
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		ResourceManager.getInstance().polygonTexture.bind();
        // The mesh has no indices, so vertexCount vertices are drawn in order, three per triangle,
        // at their loaded coordinates; the shader applies no transform from the body's position or
        // angle.
        mesh.render(shader, GL20.GL_TRIANGLES, 0, vertexCount);
        Gdx.gl.glDisable(GL20.GL_BLEND);
		batch.begin();
	}

	@Override
	public void loadExtras(Map json, World world) {
		List<Vector2> vertices = new ArrayList<Vector2>();
        // Each "vertices" entry is an [x, y] pair, multiplied by the object's scale before use.
        for(int i = 0, n = ((List) json.get("vertices")).size(); i < n; i++){
                Vector2 vector = new Vector2();
                vector.x = NumberConverter.toFloat((Object) ((List) ((List) json.get("vertices")).get(i)).get(0));
                vector.y = NumberConverter.toFloat((Object) ((List) ((List) json.get("vertices")).get(i)).get(1));
                vector.scl(scale);
                vertices.add(vector);
        }
        EarClippingTriangulator triangulator = new EarClippingTriangulator();
        float[] outline = new float[vertices.size() * 2];
        for (int i = 0; i < vertices.size(); i++) {
                outline[i * 2] = vertices.get(i).x;
                outline[i * 2 + 1] = vertices.get(i).y;
        }
        // computeTriangles returns three outline indices per triangle; a four-corner outline
        // yields 6 indices, so p holds 6 vectors with shared corners repeated.
        ShortArray indices = triangulator.computeTriangles(outline);
        List<Vector2> p = new ArrayList<Vector2>();
        for (int i = 0; i < indices.size; i++)
                p.add(vertices.get(indices.get(i)));
        vertexCount = p.size();
        body = BodyFactory.createPolygon(world, p, bodyType, fixtureDef);
        body.setUserData(this);
        body.setActive(true);
        body.setSleepingAllowed(true);
        // Five floats per vertex, matching the mesh attributes: x, y, a zero z, then u and v; 6
        // vertices give 30 floats.
        float[] vertexData = new float[p.size() * 5];
        int maxVertices = p.size();
        for(int i = 0, k = 0; i < maxVertices; i += 1) {
                Vector2 v = p.get(i);
                vertexData[k++] = v.x;
                vertexData[k++] = v.y;
                vertexData[k++] = 0;
                // Texture coordinates repeat for every triangle: first corner (0,0), second (1,0),
                // third (1,1), so each triangle maps to the same half of the texture.
                vertexData[k++] = i%3 == 0?0:1;
                vertexData[k++] = i%3 == 2?1:0;
        }
        // The mesh is built only on an instance's first load; a later loadExtras call keeps the
        // earlier vertices.
        if(mesh == null){
                mesh = new Mesh(VertexDataType.VertexArray, true, maxVertices, 0,
                        new VertexAttribute(Usage.Position, 3, "a_position"),
                        new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords")
                );
                mesh.setVertices(vertexData);
        }
        if (shader == null) {
                shader = new ShaderProgram("attribute vec4 a_position; attribute vec2 a_texCoords; uniform mat4 u_projTrans;"
                        + " varying vec2 v_texCoords; void main() { v_texCoords = a_texCoords; gl_Position = u_projTrans * a_position; }",
                        "#ifdef GL_ES\nprecision mediump float;\n#endif\nuniform sampler2D u_texture; varying vec2 v_texCoords;"
                        + " void main() { gl_FragColor = texture2D(u_texture, v_texCoords); }");
        }
	}

	/** Frees the mesh's native buffers when the level is cleared. */
	public void dispose() {
		mesh.dispose();
	}
}
