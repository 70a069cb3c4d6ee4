/*
 * Loads the level table once and builds the game objects for one level on request. The constructor
 * reads an asset file, decrypts its text with decryptor and parses it into the static episodes
 * list of episode maps, each holding a "levels" list. loadLevel searches that list and fills
 * episode, level, javelinCount and objects for the requested level, creating each object in the
 * given Box2D world.
 */
package com.garsario.javelinhunt.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.World;
import com.garsario.javelinhunt.exceptions.Decryptor;
import com.garsario.javelinhunt.objects.GameObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LevelLoader {
	
	/**
	 * Static, so every LevelLoader shares it, and each new instance's constructor replaces it.
	 */
	public static List<Map> episodes = new ArrayList<Map>();
	private static final byte[] key = new byte[20]; // placeholder key
	public List<GameObject> objects = new ArrayList<GameObject>();
	public int episode = 0;
	public int level = 0;
	public int javelinCount = 0;
	private Decryptor decryptor = new Decryptor(key, "app", "patch");

	public LevelLoader() {
		try {
			InputStream inputStream = Gdx.files.internal("level/table.json").read();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			StringBuilder data = new StringBuilder();
			while((line = reader.readLine()) != null) data.append(line);
			inputStream.close();
			// The joined text has no line breaks; after decryption it must be a JSON array, since
			// parseList reads it as one.
			String jsonString = decryptor.decrypt(data.toString(), "patch");
			episodes = JsonConverter.parseList(jsonString);
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}
    
    public void loadLevel(int episodeIndex, int levelIndex, World world){
    	for (Map e : episodes){
    		// toInt gives 0 for a missing key, so an entry without an "episode" or "level" number
    		// matches index 0.
    		if(NumberConverter.toInt(e.get("episode")) == episodeIndex){
    			for (Map l : (List<Map>) e.get("levels")) {
    				if (NumberConverter.toInt(l.get("level")) == levelIndex){
    					episode = episodeIndex;
    					level = levelIndex;
    					javelinCount = NumberConverter.toInt(l.get("javelins"));
    					// Objects are appended, so anything already in objects stays; if no entry
    					// matches, no field changes.
    					addObjects(l, "elements", world);
    				}
    			}
    		}
    	}
    }
    
    private void addObjects(Map map, String name, World world){
            List<GameObject> list = new ArrayList<GameObject>();
            for (Map o : (List<Map>) map.get(name)) {
            	GameObject go = GameObject.create(o, world);
                list.add(go);
            }
            objects.addAll(list);
    }
}
