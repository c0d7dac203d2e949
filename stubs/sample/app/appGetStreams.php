{"streams": [
  {"label": "Planet en vivo", "url": "http://127.0.0.1:8765/vivo.mp3", "image": "http://127.0.0.1:8765/banner.png"},
  {"label": "Cabina", "url": "http://127.0.0.1:8765/cabina.mp4", "image": "http://127.0.0.1:8765/banner.png"},
  {"label": "Clásicos", "url": "http://127.0.0.1:8765/clasicos.mp3", "image": "http://127.0.0.1:8765/banner.png"}
]}
