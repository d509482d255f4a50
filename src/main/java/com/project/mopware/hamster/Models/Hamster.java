/*
 * Holds the state of one hamster as a plain mutable object: a name, a Base64 string, a hunger
 * value, egg and fled flags and a gene string. Some constructors take booleans and others take int
 * flags, where 0 means false and any other value means true. Constructors without an id leave it
 * at 0. Two methods change state by rule: releasing marks only non-eggs as fled, and lowering
 * hunger subtracts three but stops at zero.
 */
package com.project.mopware.hamster.Models;

public class Hamster {

    private int id;
    private String nombre;
    private String base64;
    private int hambre;
    private boolean esHuevo;
    private String genes;
    private boolean fled;

    /**
     * Leaves id at 0 and fled false, the field defaults.
     */
    public Hamster(String nombre, String base64, int hambre, boolean esHuevo, String genes){
        this.nombre = nombre;
        this.base64 = base64;
        this.hambre = hambre;
        this.esHuevo = esHuevo;
        this.genes = genes;
    }

    @Deprecated
    public Hamster(int id, String nombre, String base64, int hambre, int esHuevo, String genes){
        this.id = id;
        this.nombre = nombre;
        this.base64 = base64;
        this.hambre = hambre;
        if(esHuevo == 0) this.esHuevo = false;
        else this.esHuevo = true;
        this.genes = genes;
        this.fled = false;
    }

    /**
     * Converts the int flags the same way as the deprecated constructor, so a fled of 0 gives
     * false and 1 or -1 gives true.
     */
    public Hamster(int id, String nombre, String base64, int hambre, int esHuevo, String genes, int fled){
        this.id = id;
        this.nombre = nombre;
        this.base64 = base64;
        this.hambre = hambre;
        if(esHuevo == 0) this.esHuevo = false;
        else this.esHuevo = true;
        this.genes = genes;
        if(fled == 0) this.fled = false;
        else this.fled = true;
    }

    public Hamster(String nombre, String base64, int hambre, boolean esHuevo, String genes, boolean fled){
        this.nombre = nombre;
        this.base64 = base64;
        this.hambre = hambre;
        this.esHuevo = esHuevo;
        this.genes = genes;
        this.fled = fled;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public int getHambre() {
        return hambre;
    }

    public void setHambre(int hambre) {
        this.hambre = hambre;
    }

    public boolean isEsHuevo() {
        return esHuevo;
    }

    public void setEsHuevo(boolean esHuevo) {
        this.esHuevo = esHuevo;
    }

    public String getGenes() {
        return genes;
    }

    public void setGenes(String genes) {
        this.genes = genes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isFled() {
        return fled;
    }

    public void setFled(boolean fled) {
        this.fled = fled;
    }

    /**
     * An egg is left unchanged, so calling this on an egg never sets fled.
     */
    public void liberar(){
        if(!esHuevo)
            fled = true;
    }

    /**
     * Clamps at zero: a hunger of 2 becomes -1 and is then set to 0, while a hunger of 10 becomes
     * 7.
     */
    public void bajarHambre(){
        this.hambre -= 3;
        if(this.hambre < 0) this.hambre = 0;

    }

    @Override
    public String toString() {
        return ("id: " + this.id + " nombre: " + this.nombre + " hambre: " + this.hambre + " esHuevo: " + this.esHuevo + " genes: " + this.genes + " huido: "
                + this.fled);
    }
}
