package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

/**
 * Span-based fill over row-major arrays of w*h entries. Nonzero mask marks fillable pixels, and
 * clearing them as they fill stops revisits.
 */
public  class FloodFiller {

    // Algorithme de remplissage avec delimitation par intervalles en optimisation de memoire
    public static void floodFill(Point2 node, byte[] mask, int[] target, int w, int h, int replacementColor) {

        Queue<FloodSpan> q = new ArrayDeque<FloodSpan>(); // Une file d'attente FIFO des intervalles des pixels adjacents
        q.add(new FloodSpan(node)); // Ajout noeud initial

        while (!q.isEmpty()) { // extraire et remplir le sommet de la file jusqu'à ce qu'elle soit vide

            FloodSpan current = q.remove(); // Extraire le sommet de la file d'attente

            // Pixel (x, y) sits at y*w + x, e.g. w=100 and (3,2) gives 203.
            int row = current.row * w; // Calculer l'offset vers le début de la ligne

            int c = current.minX; // Extraire la portée gauche du sommet
            while (c <= current.maxX && mask[row + c] == 0) c++; // Recherche un pixel à remplir

            if (c > current.maxX) { // au-delà du maximum droit, ignorer
                continue;
            }

            int firstC = c; // Rappeler le X minimum

            // Étendre vers la gauche tant que les pixels sont à remplir
            while (firstC > 0 && mask[row + firstC - 1] != 0) firstC--;

            while (firstC <= current.maxX) {

                // Étendre vers la droite tant que les pixels sont à remplir
                while (c < w - 1 && mask[row + c + 1] != 0) c++;

                // Assigner la teinte de remplacement
                Arrays.fill(mask, row + firstC, row + c + 1, (byte) 0);
                Arrays.fill(target, row + firstC, row + c + 1, replacementColor);

                // Ajouter l'intervalle rempli sur les lignes du haut et du bas
                if (current.row > 0) {
                    // Neighbour spans are queued unchecked and filtered when dequeued.
                    q.add(new FloodSpan(firstC, c, current.row - 1));
                }
                if (current.row < h - 1) {
                    q.add(new FloodSpan(firstC, c, current.row + 1));
                }

                c++;

                // Skips cleared pixels to the next run inside the span. A start beyond maxX ends
                // the loop.
                while (c <= current.maxX && mask[row + c] == 0) {
                    c++;
                }

                firstC = c; // Début de l'intervalle suivant

            }
        }


    }



    // Classe de l’intervalle de pixels adjacents
    static class FloodSpan {
        int minX, maxX, row;

        FloodSpan(int minX, int maxX, int row) {
            this.minX = minX;
            this.maxX = maxX;
            this.row = row;
        }

        FloodSpan(Point2 node) {
            minX = node.x;
            maxX = node.x;
            row = node.y;
        }

    }

}
