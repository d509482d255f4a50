/*
 * Produces hamster colour genes as JSON objects with five integer colours under the keys cuerpo1,
 * cuerpo2, moflete, ojos and reflejo. Without parents every colour is random. With two parents,
 * selectfromN picks each colour from a three-entry array holding the first parent's value, the
 * second parent's value and a fresh random colour. The String overloads return the JSON text of
 * the object built by the JSONObject methods.
 */
package com.project.mopware.hamster;

import android.graphics.Color;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GenGenerator {


    /* Si no hay 2 hamsters, se generan para el huevo 5 colores totalmente aleatorios */
    public static String generateGenes(){


        JSONObject genes = createGenes();

        return genes.toString();
    }

    /* Si hay 2 hamsters, se generan 5 colores, donde cada uno de ellos puede estar en uno de los genes
    *  de los padres o uno totalmente aleatorio */
    public static String generateGenes(JSONObject parent1, JSONObject parent2){




        JSONObject genes = combineGenes(parent1, parent2);


        return genes.toString();
    }

    /**
     * A missing key in either parent raises JSONException, which is printed, and the method then
     * returns the empty object created at the start.
     */
    public static JSONObject combineGenes(JSONObject parent1, JSONObject parent2) {
        JSONObject genes = new JSONObject();
        try {

            /* Cada color se toma del primer padre, del segundo o es uno totalmente aleatorio */
            int[] cuerpo = {selectfromN(new int[]{(int) parent1.get("cuerpo1"), (int) parent2.get("cuerpo1"), randColorGenerator()}, 3),
            selectfromN(new int[]{(int)parent1.get("cuerpo2"), (int)parent2.get("cuerpo2"), randColorGenerator()}, 3)};

            // A random colour is generated for every slot even when a parent's value ends up
            // chosen.
            int moflete = selectfromN(new int[]{(int)parent1.get("moflete"), (int)parent2.get("moflete"), randColorGenerator()}, 3);

            int ojos = selectfromN(new int[]{(int)parent1.get("ojos"), (int)parent2.get("ojos"), randColorGenerator()}, 3);

            int reflejo = selectfromN(new int[]{(int)parent1.get("reflejo"), (int)parent2.get("reflejo"), randColorGenerator()}, 3);

            genes = createGenes(cuerpo, moflete, ojos, reflejo);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return genes;
    }

    public static JSONObject createGenes(){
        JSONObject genes = new JSONObject();
        try {
            genes.put("cuerpo1", randColorGenerator());
            genes.put("cuerpo2", randColorGenerator());
            genes.put("moflete", randColorGenerator());
            genes.put("ojos", randColorGenerator());
            genes.put("reflejo", randColorGenerator());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return genes;
    }

    public static JSONObject createGenes(int[] cuerpo, int moflete, int ojos, int reflejo) {

        JSONObject genes = new JSONObject();

        try {
            genes.put("cuerpo1", cuerpo[0]);
            genes.put("cuerpo2", cuerpo[1]);
            genes.put("moflete", moflete);
            genes.put("ojos", ojos);
            genes.put("reflejo", reflejo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return genes;

    }

    public static int selectfromN(int[] genes, int n) {

        // Math.random() lies in [0,1), so the index runs from 0 to n-1 with equal chance. With n =
        // 3, a draw of 0.7 gives index 2, the random colour.
        int random = (int)(Math.random()*n);
        Log.i("random", "" + random);

        return genes[random];
    }


    public static int randColorGenerator(){
        // Each channel is 0 to 254 because the product stays below 255 and is truncated. Color.rgb
        // sets alpha to fully opaque, so the returned int is negative.
        return Color.rgb((int)(Math.random()*255), (int)(Math.random()*255), (int)(Math.random()*255));
    }
}
