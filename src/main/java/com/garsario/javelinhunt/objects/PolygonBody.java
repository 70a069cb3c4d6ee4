package com.garsario.javelinhunt.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Mesh.VertexDataType;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.garsario.javelinhunt.ResourceManager;
import com.garsario.javelinhunt.data.NumberConverter;
import com.garsario.javelinhunt.screens.GameScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Filled polygon: triangulated from JSON vertices into both a physics body and a textured mesh.
 */
public class PolygonBody extends GameObject {
	private int vertexCount;
	private Mesh mesh = null;
	
	@Override
	public void update(float delta, GameScreen screen) {
		
	}

	@Override
	public void draw(SpriteBatch batch) {
		// Blending is on only for this mesh and switched off again afterwards.
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		ResourceManager.getInstance().polygonTexture.bind();
        mesh.render(GL10.GL_TRIANGLES, 0, vertexCount);
        Gdx.gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void loadExtras(Map json, World world) {
		List<Vector2> vertices = new ArrayList<Vector2>();
        // vertices is a list of [x, y] pairs. Each pair is multiplied by scale.
        for(int i = 0, n = ((List) json.get("vertices")).size(); i < n; i++){
                Vector2 vector = new Vector2();
                vector.x = NumberConverter.toFloat((Object) ((List) ((List) json.get("vertices")).get(i)).get(0));
                vector.y = NumberConverter.toFloat((Object) ((List) ((List) json.get("vertices")).get(i)).get(1));
                vector.mul(scale);
                vertices.add(vector);
        }
        EarClippingTriangulator triangulator = new EarClippingTriangulator();
        // Returns 3 points per triangle. A 4-corner outline gives 2 triangles, so vertexCount is
        // 6.
        List<Vector2> p = triangulator.computeTriangles(vertices);
        vertexCount = p.size();
        // The body is built from the triangle list, not the original outline.
        body = BodyFactory.createPolygon(world, p, bodyType, fixtureDef);
        body.setUserData(this);
        body.setActive(true);
        body.setSleepingAllowed(true);
        // Five floats per vertex: x, y, z=0, u, v.
        float[] vertexData = new float[p.size() * 5];
        int maxVertices = p.size();
        for(int i = 0, k = 0; i < maxVertices; i += 1) {
                Vector2 v = p.get(i);
                vertexData[k++] = v.x;
                vertexData[k++] = v.y;
                vertexData[k++] = 0;
                // Corners 0, 1 and 2 of each triangle get UVs (0,0), (1,0) and (1,1).
                vertexData[k++] = i%3 == 0?0:1;
                vertexData[k++] = i%3 == 2?1:0;
        }
        // The mesh and its vertex data are set only on the first call.
        if(mesh == null){
                mesh = new Mesh(VertexDataType.VertexArray, true, maxVertices, 0,
                        new VertexAttribute(0, 3, "a_position"),
                        new VertexAttribute(3, 2, "a_texCoords")
                );
                mesh.setVertices(vertexData);
        }
	}
}
