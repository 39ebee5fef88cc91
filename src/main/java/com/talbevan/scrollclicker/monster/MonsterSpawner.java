/*
 * Builds the monsters for a level. spawnWave derives a 17-step cycle and a position within a
 * five-level wave from the level. It loads walk, attack and dead frames per monster type and
 * creates six monsters with stats scaled from the level. On the fifth level of each wave it also
 * adds a boss. The result is a TreeMap keyed by type name, and every name created is recorded in
 * the static spawnedTypes list.
 */
package com.talbevan.scrollclicker.monster;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.UpgradeFormulas;
import com.talbevan.scrollclicker.hero.HeroActor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.TreeMap;

public class MonsterSpawner {
    /**
     * Static, so it is shared across spawners. Each constructor ensures "monster_boss" is listed.
     */
    public static ArrayList<String> spawnedTypes = new ArrayList<String>();

    /**
     * Static but assigned by every constructor, so the latest spawner's context is the one used.
     */
    private static GameContext game;
    private TextureAtlas monsterAtlas;
    private TextureAtlas bossAtlas;
    private TreeMap<String, Monster> monsters = new TreeMap<String, Monster>();
    /**
     * One entry per loaded monster type, in load order. Boss frames are appended after them.
     */
    private LinkedList<ArrayList<Array<TextureRegion>>> animationFrames = new LinkedList<ArrayList<Array<TextureRegion>>>();
    public int spawnCount;

    public MonsterSpawner(AssetManager assets, GameContext game) {
        this.game = game;
        monsterAtlas = assets.get("monsters/monsters.atlas");
        bossAtlas = assets.get("bosses/bosses.atlas");

        if (!spawnedTypes.contains("monster_boss")) {
            spawnedTypes.add("monster_boss");
        }
    }

    /**
     * Boss stats: dps is the hero sum times maxTier, health comes from multipliedCost, and gold
     * comes from ticksForScaledLevel.
     */
    private void applyStats(Monster m, double level) {
        m.setDps(sumStats(level) * UpgradeFormulas.maxTier);
        m.initHealth(UpgradeFormulas.multipliedCost((long) level));
        m.setGoldValue(UpgradeFormulas.ticksForScaledLevel((long) level));
    }

    private void spawnBoss(double level) {
        ArrayList<Array<TextureRegion>> bossFrames = new ArrayList<Array<TextureRegion>>();
        Array<TextureRegion> bossWalk = new Array<TextureRegion>();
        Array<TextureRegion> bossAttack = new Array<TextureRegion>();
        Array<TextureRegion> bossDead = new Array<TextureRegion>();
        // Levels 1 to 5 give boss 1 and 46 to 50 give boss 10, then the sequence repeats. For
        // level 23: 22 / 5 = 4, 4 % 10 = 4, plus 1 gives boss 5.
        int bossNumber = ((int)(level - 1)/5)%10 + 1;

        // Walk frames use suffixes 1 to 6, while attack and dead frames below use 2 to 5.
        for (int j = 1; j < 7; j++) {
            bossWalk.add(bossAtlas.findRegion("boss_" + bossNumber + "_walk000" + j));
        }

        for (int j = 1; j < 5; j++) {
            bossAttack.add(bossAtlas.findRegion("boss_" + bossNumber + "_attack000" + (j + 1)));
            bossDead.add(bossAtlas.findRegion("boss_" + bossNumber + "_dead000" + (j + 1)));
        }

        bossFrames.add(bossWalk);
        bossFrames.add(bossAttack);
        bossFrames.add(bossDead);

        animationFrames.add(bossFrames);

        ArrayList<Animation> animations = new ArrayList<Animation>();
        // Index 3 is the boss entry. This relies on exactly three type entries before it, which
        // holds because spawnBoss only runs on wave 4, where spawnCount is 3.
        animations.add(new Animation(0.09f, animationFrames.get(3).get(0),
                Animation.PlayMode.LOOP));
        animations.add(new Animation(0.08f, animationFrames.get(3).get(1),
                Animation.PlayMode.LOOP));
        animations.add(new Animation(0.08f, animationFrames.get(3).get(2),
                Animation.PlayMode.NORMAL));

        Monster monster = new Monster("monster_boss", animations, game);
        applyStats(monster, level);
        monsters.put(monster.getMonsterType(), monster);
    }

    private double sumStats(double level) {
        // Sums hero damage for i below level / 5, up to 25 heroes, then halves it. Level 12 counts
        // heroes 0, 1 and 2, since 12 / 5 = 2.4. The hero collection needs at least that many
        // entries.
        Collection<HeroActor> values = game.getHeroesByName().values();
        ArrayList<HeroActor> list = new ArrayList<HeroActor>(values);

        double result = 0;
        for (int i = 0 ;level/5 > i && i <= 24; i++) {
            result += list.get(i).getDamage();
        }

        return result/2;
    }

    public TreeMap<String, Monster> spawnWave(double level) {
        // Level 14 gives cycle 13 / 5 = 2 and wave 13 % 5 = 3, so spawnCount is 2.
        spawnCount = 3;
        int cycle = ((int)(level - 1)/5)%17;
        int currentWave = ((int)(level - 1))%5;
        if (currentWave == 3) {
            spawnCount = 2;
        }

        // Clears the previous wave so animationFrames indices start again at 0.
        animationFrames.clear();
        monsters.clear();

        for (int i = 0; i < spawnCount; i++) {
            ArrayList<Array<TextureRegion>> frames = new ArrayList<Array<TextureRegion>>();
            Array<TextureRegion> walk = new Array<TextureRegion>();
            Array<TextureRegion> attack = new Array<TextureRegion>();
            Array<TextureRegion> dead = new Array<TextureRegion>();
            // Waves 0 to 2 load one type for every slot (wave + 1). Waves 3 and 4 load distinct
            // types (slot + 1). Level 7 (cycle 1, wave 1) gives type 5 three times; level 14 gives
            // types 7 and 8.
            int m = currentWave;
            if (currentWave == 4 || currentWave == 3) {
                m = i;
            }
            m++;

            int monsterNumber = cycle*3 + m;

            for (int j = 1; j < 7; j++) {
                walk.add(monsterAtlas.findRegion("monster_" + monsterNumber + "_walk000" + j));
            }

            for (int j = 1; j < 5; j++) {
                attack.add(monsterAtlas.findRegion("monster_" + monsterNumber + "_attack000" + (j + 1)));
                dead.add(monsterAtlas.findRegion("monster_" + monsterNumber + "_dead000" + (j + 1)));
            }

            frames.add(walk);
            frames.add(attack);
            frames.add(dead);

            animationFrames.add(frames);
        }

        // Creates six monsters either way: 3 types × 2 or 2 types × 3, with z cycling through the
        // loaded types.
        for (int i = 0; i < spawnCount*(spawnCount == 2 ? 3 : 2); i++) {
            int z = i%spawnCount;

            ArrayList<Animation> animations = new ArrayList<Animation>();

            animations.add(new Animation(0.09f, animationFrames.get(z).get(0),
                    Animation.PlayMode.LOOP));
            animations.add(new Animation(0.08f, animationFrames.get(z).get(1),
                    Animation.PlayMode.LOOP));
            animations.add(new Animation(0.08f, animationFrames.get(z).get(2),
                    Animation.PlayMode.NORMAL));

            // Keys run from monster_0 to monster_5. In string order they sort before monster_boss.
            Monster monster = new Monster("monster_" + i, animations, game);

            // Regular monsters use the hero sum without the tier multiplier, health from
            // upgradeCost and gold from ticksForLevel.
            monster.setDps(sumStats(level));
            monster.initHealth(UpgradeFormulas.upgradeCost((long) level));
            monster.setGoldValue(UpgradeFormulas.ticksForLevel((long) level));
            if (!spawnedTypes.contains(monster.getMonsterType())) {
                spawnedTypes.add(monster.getMonsterType());
            }

            monsters.put(monster.getMonsterType(), monster);
        }

        // Only wave 4 adds a boss, so it appears at levels 5, 10, 15 and so on.
        if (currentWave == 4) {
            spawnBoss(level);
        }

        return monsters;
    }
}
